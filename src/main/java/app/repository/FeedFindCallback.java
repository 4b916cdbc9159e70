/*
 * Handles the query for feeds to remove. Every feed found is deleted in one batch, and the outcome
 * is left to DeleteFeedsCallback. A failed query is logged and sent straight to the caller, and
 * nothing is deleted.
 */
package app.repository;

import android.util.Log;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

public class FeedFindCallback implements FindCallback<ParseObject> {
    /**
     * Kept only so it can be passed on to DeleteFeedsCallback along with the found list.
     */
    private final FeedRepository repository;
    private final RepositoryCallback callback;

    public FeedFindCallback(FeedRepository repository, RepositoryCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void done(List<ParseObject> feeds, ParseException exception) {
        if (exception == null) {

            // The found feeds are deleted in one batch. The caller is answered by
            // DeleteFeedsCallback, not here.
            ParseObject.deleteAllInBackground(feeds, new DeleteFeedsCallback(repository, callback, feeds));

        } else {
            Log.w("FeedRepository", "Error deleting feeds", exception);
            if (callback != null) {
                callback.onError(exception);
            }
        }
    }
}
