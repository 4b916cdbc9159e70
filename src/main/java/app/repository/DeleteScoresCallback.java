/*
 * Handles the outcome of the batch score delete started by ScoresQueryCallback. On failure it
 * logs, issues one background delete per score by id with results ignored, and still reports the
 * batch error to the callback.
 */
package app.repository;

import android.util.Log;

import app.model.Score;
import com.parse.DeleteCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

public class DeleteScoresCallback implements DeleteCallback {
    public final ScoreRepository scoreRepository;
    public final RepositoryCallback callback;
    public final List scores;

    public DeleteScoresCallback(ScoreRepository scoreRepository, RepositoryCallback callback, List scores) {
        this.scoreRepository = scoreRepository;
        this.callback = callback;
        this.scores = scores;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            if (callback != null) callback.onSuccess(null);
        } else {
            Log.w("GameRepository", "Error deleting scores", e);

            // The list is the one handed to deleteAllInBackground, cast to Score; the retry loops
            // over every score in it, including any the batch had already removed.
            for (Score s : (List<Score>) scores) {
                ParseObject.createWithoutData(Score.class, s.getObjectId()).deleteInBackground(new DeleteScoreCallback(scoreRepository, null));
            }

            // onError runs right after the retries are started, before any of them completes.
            if (callback != null) callback.onError(e);
        }
    }
}
