/*
 * Clears the location filter: unchecks its menu item, nulls the set, reloads and dismisses the
 * dialog.
 */
package app.chat.callbacks;

import android.content.DialogInterface;
import android.view.MenuItem;

import com.melridor.instachat.UsersActivity;

public class UsersClearInterestsListener implements DialogInterface.OnClickListener {
    private final UsersActivity activity;
    private final MenuItem item;

    public UsersClearInterestsListener(UsersActivity activity, MenuItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        item.setChecked(false);
        // The set is nulled, not emptied. Both chip listeners handle a null set.
        activity.getCriteria().locations = null;
        activity.applyCriteria();
        dialog.dismiss();
    }
}
