/*
 * Reports the result of saving a new Report: on success the callback gets null, and on failure the
 * error is logged and passed on. The callback may be null.
 */
package app.repository;

import android.util.Log;

import com.parse.ParseException;
import com.parse.SaveCallback;

public class AddReportCallback implements SaveCallback {
	public final RepositoryCallback callback;

	public AddReportCallback(UserRepository userRepository, RepositoryCallback callback) {
		this.callback = callback;
	}

	@Override
	public void done(ParseException e) {
		if (e == null) {
			if (callback != null) {
				callback.onSuccess(null);
			}
		} else {
			Log.w("UserRepository", "Error adding report", e);

			if (callback != null) {
				callback.onError(e);
			}
		}
	}
}
