/*
 * Deletes uploaded files by asking the backend's deleteFile cloud function to remove them by name,
 * passing its result or error to an optional callback, and offers one shared instance through
 * FileRepositoryHolder.
 */
package app.repository;

import android.net.Uri;
import android.util.Log;

import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.HashMap;
import java.util.Map;

public class FileRepository extends LiveQueryBase {

    final private static String TAG = "FileRepository";

    public FileRepository(FileUploadCallback callback) {
    }

    /**
     * Only the last path segment of url is sent, so a URL ending in /files/photo.jpg sends
     * "photo.jpg" and the folder part is dropped.
     */
    public void deleteFile(final String url, final RepositoryCallback callback) {
        String fileName = Uri.parse(url).getLastPathSegment();

        // Prepare the params for the call
        Map<String, Object> params = new HashMap<>();
        params.put("fileName", fileName);

        // The object the cloud function returns goes unchanged to onSuccess; errors are logged and
        // sent to onError.
        ParseCloud.callFunctionInBackground("deleteFile", params, new FunctionCallback<Object>() {
            public void done(Object object, ParseException error) {
                if (error != null) {
                    Log.w(TAG, "Failed function call deleteFile : ", error);
                    if (callback != null) callback.onError(error);
                } else {
                    if (callback != null) callback.onSuccess(object);
                }
            }
        });
    }

    /**
     * The instance is built once, when this nested class is first accessed.
     */
    public static class FileRepositoryHolder {
        public static final FileRepository instance = new FileRepository(null);
    }

}
