/*
 * Links a user to the Report for the device in a fetched user profile, querying the network only.
 */
package app.repository;

import com.parse.GetCallback;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseQuery;

import app.model.Report;
import app.model.UserProfile;

import java.util.Arrays;

/**
 * Callback of UserProfile fetching that uses the profile's deviceId to query the report
 * and adds the user to it, or creates a new report.
 */
public class BindDeviceCallback extends RepositoryCallback {
	public final UserRepository userRepository;
	public final String userId;
	public final RepositoryCallback callback;

	public BindDeviceCallback(UserRepository userRepository, String userId, RepositoryCallback callback) {
		this.userRepository = userRepository;
		this.userId = userId;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object result) {
		UserProfile profile = (UserProfile) result;

		ParseQuery query = ParseQuery.getQuery(Report.class);
		query.whereEqualTo("deviceId", profile.getDeviceId());
		query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
		query.getFirstInBackground(new GetCallback<Report>() {
			@Override
			public void done(Report report, ParseException e) {
				if (e == null) {
					// addUnique keeps userId from appearing twice in createdBy when the same user
					// binds again.
					report.addUnique("createdBy", userId);
					if (report.isDataAvailable()) {
						report.saveInBackground(new UpdateReportCallback(userRepository, callback));
					} else if (callback != null) {
						// When the report's fields are not available, the callback gets onError
						// with a null exception, so its handler must accept null.
						callback.onError(null);
					}
				} else if (e.getCode() == ParseException.OBJECT_NOT_FOUND) {
					Report newReport = new Report(Arrays.asList(userId), profile.getDeviceId());
					// The new report gives every user public read and write access, unlike the
					// Spam records, which are restricted to their creator.
					ParseACL acl = new ParseACL();
					acl.setPublicReadAccess(true);
					acl.setPublicWriteAccess(true);
					newReport.setACL(acl);
					newReport.saveInBackground(new AddReportCallback(userRepository, callback));
				} else if (callback != null) {
					callback.onError(e);
				}
			}
		});
	}
}
