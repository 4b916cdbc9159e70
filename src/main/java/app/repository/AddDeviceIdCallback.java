/*
 * Runs after a user profile has been fetched and adds that profile's device ID to the Spam record
 * created by userId. The query reads from the network only, so the record is never taken from the
 * local cache. If the record exists, the ID is added without duplication and saved through
 * UserRepository.saveSpam. If the server reports no such object, a new Spam is created holding
 * just this ID, readable and writable only by the current user, and saved with SaveSpamCallback.
 * Any other error goes to the callback.
 */
package app.repository;

import com.parse.GetCallback;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import app.model.Spam;
import app.model.UserProfile;

import java.util.Arrays;

public class AddDeviceIdCallback extends RepositoryCallback {
	public final UserRepository userRepository;
	public final String userId;
	public final RepositoryCallback callback;

	public AddDeviceIdCallback(UserRepository userRepository, String userId, RepositoryCallback callback) {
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
					spam.addUnique("deviceId", profile.getDeviceId());
					userRepository.saveSpam(spam, callback);
				} else if (e.getCode() == ParseException.OBJECT_NOT_FOUND) {
					Spam newSpam = new Spam(Arrays.asList(profile.getDeviceId()), userId);
					newSpam.setACL(new ParseACL(ParseUser.getCurrentUser()));
					newSpam.saveInBackground(new SaveSpamCallback(userRepository, callback));
				} else if (callback != null) {
					callback.onError(e);
				}
			}
		});
	}
}
