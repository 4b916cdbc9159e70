/*
 * Deletes every score a query found: the result list is deleted in one batch, and
 * DeleteScoresCallback receives the same list so it can retry each score if the batch fails.
 */
package app.repository;

import android.util.Log;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

public class ScoresQueryCallback implements FindCallback<ParseObject> {
    public final ScoreRepository scoreRepository;
    public final RepositoryCallback callback;

    public ScoresQueryCallback(ScoreRepository scoreRepository, RepositoryCallback callback) {
        this.scoreRepository = scoreRepository;
        this.callback = callback;
    }

    @Override
    public void done(List scores, ParseException e) {
        if (e == null) {
            ParseObject.deleteAllInBackground(scores, new DeleteScoresCallback(scoreRepository, callback, scores));
        } else {
            // A query error ends the flow here: no delete is tried, and the error goes to the
            // callback.
            Log.w("GameRepository", "Error deleting scores", e);
            if (callback != null) callback.onError(e);
        }
    }
}
