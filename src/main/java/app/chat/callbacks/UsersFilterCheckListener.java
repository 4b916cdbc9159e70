/*
 * Syncs the location menu item's check mark with the criteria, then reloads the list.
 */
package app.chat.callbacks;

import android.content.DialogInterface;
import android.view.MenuItem;

import com.melridor.instachat.UsersActivity;

public class UsersFilterCheckListener implements DialogInterface.OnClickListener {
    private final UsersActivity activity;
    private final MenuItem item;

    public UsersFilterCheckListener(UsersActivity activity, MenuItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Checked only when at least one location is present. A set emptied by removing its last
        // chip, or a null one, leaves it unchecked.
        item.setChecked(activity.getCriteria().locations != null && !activity.getCriteria().locations.isEmpty());
        activity.applyCriteria();
    }
}
