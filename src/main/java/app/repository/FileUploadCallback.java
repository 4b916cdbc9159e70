/*
 * Turns a completed ParseFile upload into an Attachment for the caller, or logs the failure and
 * passes it on.
 */
package app.repository;

import android.util.Log;

import app.model.Attachment;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.SaveCallback;

/**
 * Called when a file is uploaded.
 */
public class FileUploadCallback implements SaveCallback {
    /**
     * Read only after the save succeeds, when its URL is available.
     */
    private final ParseFile file;
    private final String name;
    private final long size;
    private final RepositoryCallback callback;

    FileUploadCallback(FileRepository repository, ParseFile file, String name, long size, RepositoryCallback callback) {
        this.file = file;
        this.name = name;
        this.size = size;
        this.callback = callback;
    }

    @Override
    public void done(ParseException exception) {
        if (exception == null) {

            // Combines the caller's display name and size with the URL and name of the ParseFile
            // itself. The size is the value the caller passed in; it is not measured here.
            Attachment attachment = new Attachment(file.getUrl(), name, file.getName(), size, 0);

            if (callback != null) {
                callback.onSuccess(attachment);
            }
        } else {
            Log.w("FileRepository", "File upload task was not successful.", exception);
            if (callback != null) {
                callback.onError(exception);
            }
        }
    }
}
