package app.repository;

import android.util.Log;

import com.parse.FunctionCallback;
import com.parse.ParseException;

class DeleteFeedCallback implements FunctionCallback {
    private final RepositoryCallback callback;

    DeleteFeedCallback(FeedRepository repository, RepositoryCallback callback) {
        this.callback = callback;
    }

    /**
     * Relays the deleteFeed cloud function. Failures are logged and sent to onError, and results
     * go to onSuccess unchanged.
     */
    public void done(Object result, Throwable e) {
        ParseException exception = (ParseException) e;
        if (exception != null) {
            Log.w("FeedRepository", "Failed function call deleteFeed : ", exception);
            if (callback != null) {
                callback.onError(exception);
            }
        } else {
            if (callback != null) {
                callback.onSuccess(result);
            }
        }
    }
}
