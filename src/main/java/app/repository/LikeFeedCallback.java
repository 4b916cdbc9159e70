/*
 * Passes the result of the "likeFeed" cloud function on to an optional callback. Errors are logged
 * and reported through onError, and results are passed unchanged to onSuccess. The repository
 * argument is not kept.
 */
package app.repository;

import android.util.Log;

import com.parse.FunctionCallback;
import com.parse.ParseException;

public class LikeFeedCallback implements FunctionCallback<Object> {
	public final RepositoryCallback callback;

	public LikeFeedCallback(FeedRepository feedRepository, RepositoryCallback callback) {
		this.callback = callback;
	}

	@Override
	public void done(Object result, ParseException e) {
		if (e != null) {
			Log.w("FeedRepository", "Failed function call likeFeed : ", e);
			if (callback != null) {
				callback.onError(e);
			}
		} else {
			if (callback != null) {
				callback.onSuccess(result);
			}
		}
	}
}
