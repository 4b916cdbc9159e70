/*
 * Clears the age filter: unchecks its menu item, drops the range, reloads and dismisses the
 * dialog.
 */
package app.chat.callbacks;

import android.content.DialogInterface;
import android.view.MenuItem;

import com.melridor.instachat.UsersActivity;

public class UsersClearAgeFilterListener implements DialogInterface.OnClickListener {
    private final UsersActivity activity;
    private final MenuItem item;

    public UsersClearAgeFilterListener(UsersActivity activity, MenuItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        item.setChecked(false);
        // Null means no age limit. UsersAgeRangeListener later stores a new array.
        activity.getCriteria().ageRange = null;
        activity.applyCriteria();
        // Dismissal comes after the reload is requested.
        dialog.dismiss();
    }
}
