/*
 * Adds a chosen name to the search locations and shows it as a removable chip.
 */
package app.chat.callbacks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import app.data.model.UserSearchCriteria;

import com.melridor.instachat.UsersActivity;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.HashSet;

public class UsersChipAddListener implements AdapterView.OnItemClickListener {
    private final UsersActivity activity;
    private final AutoCompleteTextView nameInput;
    private final ChipGroup chipGroup;

    public UsersChipAddListener(UsersActivity activity, AutoCompleteTextView nameInput, ChipGroup chipGroup) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.chipGroup = chipGroup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The text is read from the input field, not from the clicked adapter item.
        String name = String.valueOf(nameInput.getText());

        UserSearchCriteria criteria = activity.getCriteria();
        // The set may be null after the filter is cleared, so it is rebuilt here.
        if (criteria.locations == null) {
            criteria.locations = new HashSet<>();
        }
        // Adding the same name twice leaves one entry in the set but gives two chips.
        criteria.locations.add(name);

        Chip chip = new Chip(activity);
        chip.setCloseIconVisible(true);
        chip.setText(name);
        // Each chip gets its own remove listener holding its name.
        chip.setOnCloseIconClickListener(new UsersChipRemoveListener(activity, name, chipGroup));
        chipGroup.addView(chip);
        // The input is cleared so the next pick starts from an empty field.
        nameInput.setText(null);
    }
}
