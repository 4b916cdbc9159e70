/*
 * Reports the result of saving a Feed: on success the callback gets the feed's object ID, which
 * the save has assigned by this point. On failure the error is logged and passed on. The
 * repository argument is not kept.
 */
package app.repository;

import android.util.Log;

import com.parse.ParseException;
import com.parse.SaveCallback;

import app.model.Feed;

public class AddFeedCallback implements SaveCallback {
	public final RepositoryCallback callback;
	public final Feed feed;

	public AddFeedCallback(FeedRepository feedRepository, RepositoryCallback callback, Feed feed) {
		this.callback = callback;
		this.feed = feed;
	}

	@Override
	public void done(ParseException e) {
		if (e == null) {
			if (callback != null) {
				callback.onSuccess(feed.getObjectId());
			}
		} else {
			Log.w("FeedRepository", "Error adding feed", e);

			if (callback != null) {
				callback.onError(e);
			}
		}
	}
}
