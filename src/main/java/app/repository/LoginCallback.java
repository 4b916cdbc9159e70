/*
 * Login callback that decides by the exception: with no error it reports the user's object ID,
 * otherwise it logs the error and reports it.
 */
package app.repository;

import android.util.Log;

import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

public class LoginCallback implements LogInCallback {
	public final RepositoryCallback callback;

	public LoginCallback(AuthRepository authRepository, RepositoryCallback callback) {
		this.callback = callback;
	}

	@Override
	public void done(ParseUser user, ParseException e) {
		if (e != null) {
			Log.w("AuthRepository", "Failed login : ", e);
			if (callback != null) {
				callback.onError(e);
			}
		} else {
			if (callback != null) {
				callback.onSuccess(user.getObjectId());
			}
		}
	}
}
