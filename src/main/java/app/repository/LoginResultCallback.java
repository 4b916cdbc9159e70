package app.repository;

import android.util.Log;

import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

/**
 * Unlike LoginCallback, success is decided by a non-null user, so a null user with no exception
 * reaches onError with null.
 */
public class LoginResultCallback implements LogInCallback {
	public final RepositoryCallback callback;

	public LoginResultCallback(AuthRepository authRepository, RepositoryCallback callback) {
		this.callback = callback;
	}

	@Override
	public void done(ParseUser user, ParseException e) {
		if (user != null) {
			if (callback != null) {
				callback.onSuccess(user.getObjectId());
			}
		} else {
			Log.w("AuthRepository", "Failed login : ", e);
			if (callback != null) {
				callback.onError(e);
			}
		}
	}
}
