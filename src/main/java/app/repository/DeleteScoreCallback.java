/*
 * Reports the result of deleting one score to an optional callback, logging failures under the
 * GameRepository tag.
 */
package app.repository;

import android.util.Log;

import com.parse.DeleteCallback;
import com.parse.ParseException;

public class DeleteScoreCallback implements DeleteCallback {
    public final RepositoryCallback callback;

    /**
     * DeleteScoresCallback passes a null callback when retrying scores one by one, so those
     * results are not reported.
     */
    public DeleteScoreCallback(ScoreRepository scoreRepository, RepositoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            if (callback != null) callback.onSuccess(null);
        } else {
            Log.w("GameRepository", "Error deleting score", e);
            if (callback != null) callback.onError(e);
        }
    }
}
