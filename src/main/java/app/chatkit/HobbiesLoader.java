/*
 * Reads hobbies.txt from the app's internal files directory on a background thread, keeping each
 * line trimmed as one entry. It then hands the list to the callback on the main thread.
 */
package app.chatkit;

import app.repository.ValueCallback;

import android.os.AsyncTask;

import com.melridor.instachat.App;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class HobbiesLoader extends AsyncTask<Void, Void, List<String>> {

    public final ValueCallback callback;

    public HobbiesLoader(ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public List<String> doInBackground(Void[] voids) {
        List<String> hobbies = new ArrayList<>();

        File file = new File(App.appContext.getFilesDir(), "hobbies.txt");
        // A missing file is not an error and gives an empty list.
        if (file.exists()) {
            BufferedReader bufferedReader = null;
            try {
                String line;
                InputStream is = new BufferedInputStream(new FileInputStream(file));
                // The file is decoded as UTF-8 and buffered twice, first as bytes and then as
                // lines.
                bufferedReader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                while ((line = bufferedReader.readLine()) != null) {
                    // Blank lines become empty strings and are kept, so the list has one entry per
                    // line.
                    hobbies.add(line.trim());
                }
            } catch (IOException ignored) {
            } finally {
                // A read error ends the loop early and keeps the lines read so far. The reader is
                // closed either way, and close errors are ignored.
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                } catch (IOException ignore) {
                }
            }
        }

        return hobbies;
    }

    @Override
    public void onPostExecute(List<String> hobbies) {
        // With no callback the loaded list is dropped.
        if (callback != null) {
            callback.onResult(hobbies);
        }
    }
}
