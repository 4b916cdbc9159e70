/*
 * Handles the result of a bulk Feed delete. Success is reported as onSuccess(null). On failure the
 * error is logged and each feed is then deleted one by one, using a pointer object created from
 * its ID.
 */
package app.repository;

import android.util.Log;

import com.parse.DeleteCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import app.model.Feed;

import java.util.List;

public class DeleteFeedsCallback implements DeleteCallback {
	public final FeedRepository feedRepository;
	public final RepositoryCallback callback;
	public final List feeds;

	public DeleteFeedsCallback(FeedRepository feedRepository, RepositoryCallback callback, List feeds) {
		this.feedRepository = feedRepository;
		this.callback = callback;
		this.feeds = feeds;
	}

	@Override
	public void done(ParseException e) {
		if (e == null) {
			if (callback != null) {
				callback.onSuccess(null);
			}
		} else {
			Log.w("FeedRepository", "Error deleting feeds", e);
			// Bulk delete failed: retry each feed on its own
			for (Feed feed : (List<Feed>) feeds) {
				// The per-feed deletes use a null callback, so their results are never reported to
				// anyone.
				ParseObject.createWithoutData(Feed.class, feed.getObjectId()).deleteInBackground(new FeedDeleteCallback(feedRepository, null));
			}
			if (callback != null) {
				// The original bulk error is reported at once, without waiting for the per-feed
				// deletes, which may still be running.
				callback.onError(e);
			}
		}
	}
}
