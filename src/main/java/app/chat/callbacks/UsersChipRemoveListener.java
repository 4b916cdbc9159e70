/*
 * Removes a location chip and its name from the search criteria.
 */
package app.chat.callbacks;

import android.view.View;

import app.data.model.UserSearchCriteria;

import com.melridor.instachat.UsersActivity;
import com.google.android.material.chip.ChipGroup;

import java.util.Set;

public class UsersChipRemoveListener implements View.OnClickListener {
    private final UsersActivity activity;
    private final String name;
    private final ChipGroup chipGroup;

    public UsersChipRemoveListener(UsersActivity activity, String name, ChipGroup chipGroup) {
        this.activity = activity;
        this.name = name;
        this.chipGroup = chipGroup;
    }

    @Override
    public void onClick(View v) {
        UserSearchCriteria criteria = activity.getCriteria();
        Set<String> locations = criteria.locations;
        // The set can be null after the interests filter is cleared. In that case only the view is
        // removed.
        if (locations != null) {
            locations.remove(name);
        }
        // v is the clicked chip and is taken out of its group. The criteria are not reapplied
        // here.
        chipGroup.removeView(v);
    }
}
