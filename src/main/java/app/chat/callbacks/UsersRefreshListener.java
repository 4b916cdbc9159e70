/*
 * On click, clears the activity's criteria and then applies them, so the list is refreshed with
 * the reset criteria.
 */
package app.chat.callbacks;

import android.view.View;

import com.melridor.instachat.UsersActivity;

public class UsersRefreshListener implements View.OnClickListener {

    public final UsersActivity activity;

    public UsersRefreshListener(UsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // clear the criteria, then apply them again
        activity.getCriteria().reset();

        // Must come after reset, or the old criteria would be applied again.
        activity.applyCriteria();
    }
}
