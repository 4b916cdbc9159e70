/*
 * Passes on the outcome of the repostFeed function call. The result goes to onSuccess as returned,
 * and an exception is logged and sent to onError.
 */
package app.repository;

import android.util.Log;

import com.parse.FunctionCallback;
import com.parse.ParseException;

public class RepostFeedCallback implements FunctionCallback<Object> {

    private final RepositoryCallback callback;

    public RepostFeedCallback(FeedRepository repository, RepositoryCallback callback) {
        this.callback = callback;
    }

    public void done(Object result, ParseException exception) {
        if (exception != null) {
            Log.w("FeedRepository", "Failed function call repostFeed : ", exception);
            if (callback != null) {
                callback.onError(exception);
            }
        } else {
            // The result is passed on untyped, exactly as the function returned it.
            if (callback != null) {
                callback.onSuccess(result);
            }
        }
    }
}
