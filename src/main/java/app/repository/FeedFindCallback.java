package app.repository;

import android.util.Log;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class FeedFindCallback implements FindCallback {
    private final FeedRepository repository;
    private final RepositoryCallback callback;

    FeedFindCallback(FeedRepository repository, RepositoryCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void done(Object o, Throwable e) {
        List<ParseObject> feeds = (List<ParseObject>) o;
        ParseException exception = (ParseException) e;
        if (exception == null) {

            // The found feeds are deleted in one batch. The caller is answered by
            // FeedListDeleteCallback, not here.
            ParseObject.deleteAllInBackground(feeds, new FeedListDeleteCallback(repository, callback, feeds));

        } else {
            Log.w("FeedRepository", "Error deleting feeds", exception);
            if (callback != null) {
                callback.onError(exception);
            }
        }
    }
}
