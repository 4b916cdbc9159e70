/*
 * Reverses AddDeviceIdCallback: removes the fetched profile's device ID from the Spam record
 * created by userId and saves it through UserRepository.saveSpam. removeAll drops every occurrence
 * of that ID. Any query failure, including when no record exists, is logged and reported as an
 * error, and no record is created.
 */
package app.repository;

import android.util.Log;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;

import app.model.Spam;
import app.model.UserProfile;

import java.util.Arrays;

public class UnblockUserCallback extends RepositoryCallback {
	public final UserRepository userRepository;
	public final String userId;
	public final RepositoryCallback callback;

	public UnblockUserCallback(UserRepository userRepository, String userId, RepositoryCallback callback) {
		this.userRepository = userRepository;
		this.userId = userId;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object result) {
		UserProfile profile = (UserProfile) result;

		ParseQuery query = ParseQuery.getQuery(Spam.class);
		query.whereEqualTo("createdBy", userId);
		query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
		query.getFirstInBackground(new GetCallback<Spam>() {
			@Override
			public void done(Spam spam, ParseException e) {
				if (e == null) {
					spam.removeAll("deviceId", Arrays.asList(profile.getDeviceId()));
					userRepository.saveSpam(spam, callback);
				} else {
					Log.w("UserRepository", "Error unblocking user", e);
					if (callback != null) {
						callback.onError(e);
					}
				}
			}
		});
	}
}
