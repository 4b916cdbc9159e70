/*
 * Refreshes the lounge feed on click after setting the activity's filter back to 0, so the reload
 * runs with that value.
 */
package app.chat.callbacks;

import android.view.View;

import com.melridor.instachat.LoungeActivity;

public class LoungeRefreshClickListener implements View.OnClickListener {

    private final LoungeActivity activity;

    public LoungeRefreshClickListener(LoungeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.filter = 0;
        activity.refreshFeedList();
    }
}
