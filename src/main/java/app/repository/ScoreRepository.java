/*
 * Saves new scores and loads all scores for a leaderboard, forwarding outcomes to an optional
 * RepositoryCallback; getInstance returns the one instance held by ScoreRepositoryHolder.
 */
package app.repository;

import android.util.Log;

import app.model.Score;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;

public class ScoreRepository extends LiveQueryBase {

    final static String TAG = "GameRepository";

    public ScoreRepository(ScoreListCallback scoreListCallback) {
    }

    public static ScoreRepository getInstance() {
        return ScoreRepositoryHolder.instance;
    }

    /**
     * The ACL from createPublicAcl is set before the save so it is stored with the new score;
     * success reports null.
     */
    public void addScore(Score score, final RepositoryCallback callback) {
        score.setACL(createPublicAcl());

        // save the score in a background thread
        score.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException error) {
                if (error == null) {
                    if (callback != null) callback.onSuccess(null);
                } else {
                    Log.w(TAG, "Error adding score", error);
                    if (callback != null) callback.onError(error);
                }
            }
        });
    }

    /**
     * The best scores first, each with its player; the leaderboard lists them.
     */
    public void getScores(RepositoryCallback callback) {
        // The class is named by string, so results are plain ParseObjects, matching the type
        // ScoreListCallback accepts.
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Score");
        // include loads the referenced user objects in the same request, so each score carries its
        // player data without extra queries.
        query.include("user");
        query.orderByDescending("value");
        // The network is tried first and the cache on failure; ScoreListCallback turns a cache
        // miss into an empty list.
        query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
        query.findInBackground(new ScoreListCallback(this, callback));
    }

    public static class ScoreRepositoryHolder {
        /**
         * Created once, on first access to this nested class through getInstance.
         */
        public static final ScoreRepository instance = new ScoreRepository(null);
    }
}
