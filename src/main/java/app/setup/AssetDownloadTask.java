/*
 * Clears the app's files directory and refills it from a remote zip archive on a background
 * thread, then records setup as finished. doInBackground deletes every entry under the files
 * directory, then streams the download through ChatUtils.extractZip; any exception is printed and
 * reported as false. onPostExecute runs on the main thread afterwards and writes the is_setup flag
 * that ChatUtils.isSetupDone reads, but only when the result is true.
 */
package app.setup;

import app.util.ChatUtils;

import android.content.Context;
import android.os.AsyncTask;

import com.melridor.instachat.App;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AssetDownloadTask extends AsyncTask<Void, Void, Boolean> {

    @Override
    public Boolean doInBackground(Void... voids) {
        Context context = App.appContext;
        try {
            File filesDir = context.getFilesDir();
            if (filesDir.exists() && filesDir.isDirectory()) {
                // Delete any existing files.
                File[] files = filesDir.listFiles();
                for (File file : files) {
                    ChatUtils.deleteRecursively(file);
                }
            }

            String assetsUrl = "https://downloads.example/shared/app/data/assets_v3_0.zip";
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(assetsUrl).openConnection();
            try {
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                ChatUtils.extractZip(in, filesDir);
                in.close();
            } finally {
                // disconnect sits in finally so the connection is released even when reading or
                // extraction throws. The deletion above has already happened by then, so a failed
                // download leaves the directory emptied and is_setup unchanged.
                urlConnection.disconnect();
            }
            // ChatUtils.extractZip rethrows its IO errors, so only a whole extraction reaches this
            // line.
            return Boolean.TRUE;
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }
    }

    @Override
    public void onPostExecute(Boolean isSuccess) {
        // Mark the setup as complete.
        if (isSuccess)
            ChatUtils.getAppPrefs().prefs.edit().putBoolean("is_setup", true).commit();
    }
}
