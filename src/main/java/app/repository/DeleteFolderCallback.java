/*
 * Reports the result of a deleteFolder cloud function call: an error is logged under the
 * FileRepository tag and passed to onError, otherwise the function's response object goes to
 * onSuccess.
 */
package app.repository;

import android.util.Log;

import com.parse.FunctionCallback;
import com.parse.ParseException;

public class DeleteFolderCallback implements FunctionCallback<Object> {
    public final RepositoryCallback callback;

    /**
     * Only the callback is kept; when it is null the outcome is dropped, apart from logging an
     * error.
     */
    public DeleteFolderCallback(FileRepository fileRepository, RepositoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void done(Object response, ParseException error) {
        if (error != null) {
            Log.w("FileRepository", "Failed function call deleteFolder : ", error);
            if (callback != null) callback.onError(error);
        } else {
            if (callback != null) callback.onSuccess(response);
        }
    }
}
