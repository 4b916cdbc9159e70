/*
 * Reacts to a repository call from the lounge screen. Success reloads the feed list. Failure shows
 * a short generic error toast and leaves the list as it is.
 */
package app.chat.callbacks;

import android.widget.Toast;

import app.repository.RepositoryCallback;

import com.melridor.instachat.LoungeActivity;
import com.melridor.instachat.R;

public class LoungeLoadErrorCallback extends RepositoryCallback {

    private final LoungeActivity activity;

    public LoungeLoadErrorCallback(LoungeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        activity.refreshFeedList();
    }

    @Override
    public void onError(Exception e) {
        // The application context is used for the toast, not the activity.
        Toast.makeText(activity.getApplicationContext(), R.string.err_unknown, Toast.LENGTH_SHORT).show();
    }
}
