/*
 * Turns a score query result into a callback outcome: the found list on success, an empty list on
 * a cache miss, and the logged error otherwise.
 */
package app.repository;

import android.util.Log;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

public class ScoreListCallback implements FindCallback<ParseObject> {
    public final RepositoryCallback callback;

    public ScoreListCallback(ScoreRepository scoreRepository, RepositoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void done(List scores, ParseException error) {
        if (error == null) {
            if (callback != null) callback.onSuccess(scores);
        } else if (error.getCode() == ParseException.CACHE_MISS) {
            if (callback != null) callback.onSuccess(new ArrayList<>());
        } else {
            Log.d("GameRepository", "Error getting documents: ", error);
            if (callback != null) callback.onError(error);
        }
    }
}
