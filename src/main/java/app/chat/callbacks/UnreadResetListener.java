/*
 * On click, sets the activity's filterId to 0 and then redraws its dialog list with
 * refreshDialogs.
 */
package app.chat.callbacks;

import android.view.View;

import com.melridor.instachat.ChatsActivity;

public class UnreadResetListener implements View.OnClickListener {

    public final ChatsActivity activity;

    public UnreadResetListener(ChatsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // reset filter
        activity.filterId = 0;
        activity.refreshDialogs();
    }
}
