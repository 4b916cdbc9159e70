/*
 * Thin wrapper over the Parse SDK's current user and the cloud function "getServerTime".
 */
package app.repository;

import android.util.Log;

import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.HashMap;

public class AuthRepository {

	public static class InstanceHolder {
		/**
		 * The holder class delays creating the shared instance until InstanceHolder is first used,
		 * because the JVM initializes a class on first access.
		 */
		public static final AuthRepository INSTANCE = new AuthRepository(null);
	}

	/**
	 * The callback argument is ignored.
	 */
	public AuthRepository(LoginResultCallback callback) {
	}

	public String getCurrentUserId() {
		ParseUser user = ParseUser.getCurrentUser();
		// Returns null when no user is logged in.
		return user != null ? user.getObjectId() : null;
	}

	public void getServerTime(final Long localTime, final RepositoryCallback callback) {
		final HashMap map = new HashMap();
		// localTime is sent only when it is not null, so the cloud function may receive an empty
		// parameter map.
		if (localTime != null) {
			map.put("localTime", localTime);
		}

		ParseCloud.callFunctionInBackground("getServerTime", map, new FunctionCallback<Object>() {
			@Override
			public void done(Object result, ParseException e) {
				if (e != null) {
					Log.w("AuthRepository", "Failed function call getServerTime : ", e);
					if (callback != null) {
						callback.onError(e);
					}
				} else {
					if (callback != null) {
						// The raw function result is passed on unchanged and has to be cast by the
						// caller.
						callback.onSuccess(result);
					}
				}
			}
		});
	}
}
