/*
 * Downloads text from a URL on a background thread, parses it as JSON into a TextHolder and hands
 * the result to a ValueCallback on the main thread. doInBackground reads the whole response,
 * converts it with Gson using ResponseTypeToken, then may rewrite the value with a store link from
 * the credit options. onPostExecute passes the result, which is null on any network or parse
 * failure, to the callback.
 */
package app.chat.callbacks;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melridor.instachat.CreditsActivity;
import com.melridor.instachat.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

import app.credits.model.CsvRecord;
import app.credits.model.TextHolder;
import app.repository.AppUtils;
import app.repository.ValueCallback;

public class AppUrlFetchTask extends AsyncTask<String, Void, TextHolder> {

    public final CreditsActivity activity;
    public final ValueCallback callback;

    public AppUrlFetchTask(CreditsActivity activity, ValueCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public TextHolder doInBackground(String... params) {
        // Only the first parameter is read, so execute needs at least one URL; any further ones
        // are ignored.
        String url = params[0];
        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;
        String jsonStr = null;

        try {
            URL fileUrl = new URL(url);
            urlConnection = (HttpURLConnection) fileUrl.openConnection();

            InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
            reader = new BufferedReader(new InputStreamReader(inputStream));

            StringBuilder buffer = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line endings, so each line gets a "\n" back; for example a body
                // of "a\r\nb" becomes "a\nb\n".
                buffer.append(line).append("\n");
            }

            jsonStr = buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike; errors from close are ignored so that disconnect
            // still runs.
            if (reader != null) {
                try {
                    reader.close();
                } catch (final IOException e) {
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        TextHolder textHolder = null;
        try {
            // Gson returns null for a null string, so a failed download ends with textHolder null
            // and the null check below skips the loop.
            textHolder = new Gson().fromJson(jsonStr, new ResponseTypeToken(this).getType());

            // If app link is found then replace with the proper link
            Iterator<CsvRecord> iterator = AppUtils.getCreditOptions().iterator();
            // Stops at the first record whose type is "app" and whose id appears in the
            // value. The whole value is then replaced by app_url, built from that record's
            // storeId with URI encoding.
            while (iterator.hasNext()) {
                CsvRecord record = iterator.next();
                if ("app".equals(record.type) && textHolder != null &&
                        !TextUtils.isEmpty(textHolder.value) && textHolder.value.contains(record.id)) {
                    textHolder.value = activity.getString(R.string.app_url, Uri.encode(record.storeId));
                    break;
                }
            }
        } catch (JsonSyntaxException e) {
        }

        // Also null when the JSON is malformed, because the exception is swallowed before
        // textHolder is assigned.
        return textHolder;
    }

    @Override
    public void onPostExecute(TextHolder text) {
        // Runs on the main thread; a null callback drops the result.
        if (this.callback != null) {
            this.callback.onResult(text);
        }
    }
}
