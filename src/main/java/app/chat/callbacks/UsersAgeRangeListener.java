/*
 * Applies the age range chosen on a dialog's slider to the user search and marks the age menu item
 * as checked.
 */
package app.chat.callbacks;

import android.content.DialogInterface;
import android.view.MenuItem;

import app.data.model.UserSearchCriteria;

import com.melridor.instachat.UsersActivity;

import org.florescu.android.rangeseekbar.RangeSeekBar;

public class UsersAgeRangeListener implements DialogInterface.OnClickListener {
    private final UsersActivity activity;
    private final MenuItem item;
    private final RangeSeekBar rangeSlider;

    public UsersAgeRangeListener(UsersActivity activity, MenuItem item, RangeSeekBar rangeSlider) {
        this.activity = activity;
        this.item = item;
        this.rangeSlider = rangeSlider;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The item is checked before the criteria are applied.
        item.setChecked(true);
        UserSearchCriteria criteria = activity.getCriteria();
        // The slider returns Numbers. These casts need Integer values to unbox.
        int minAge = (Integer) rangeSlider.getSelectedMinValue();
        int maxAge = (Integer) rangeSlider.getSelectedMaxValue();
        // Stored as {min, max}. A slider set to 18 and 30 gives {18, 30}. The new array replaces
        // any earlier range.
        criteria.ageRange = new int[]{minAge, maxAge};
        // The list reloads only after the new range is stored.
        activity.applyCriteria();
    }
}
