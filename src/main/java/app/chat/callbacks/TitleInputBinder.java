/*
 * Configures the title EditText each time the preference dialog binds it: one line of text with
 * sentence capitals and two length limits. The first filter limit comes from the max_length_title
 * resource, and a second LengthFilter of 50 is then appended. Both filters apply, so the shorter
 * limit wins.
 */
package app.chat.callbacks;

import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import androidx.preference.EditTextPreference;

import com.melridor.instachat.R;
import com.melridor.instachat.SettingsActivity;

public class TitleInputBinder implements EditTextPreference.OnBindEditTextListener {

    public final SettingsActivity.SettingsFragment fragment;

    public TitleInputBinder(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBindEditText(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        editText.setMaxLines(1);
        // setFilters replaces every existing filter, so this resource-based limit is the only one
        // before the append below.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(fragment.getResources().getInteger(R.integer.max_length_title))});

        // append a fixed length limit to the current filters
        InputFilter[] oldFilters = editText.getFilters();
        InputFilter[] newFilters = new InputFilter[oldFilters.length + 1];
        System.arraycopy(oldFilters, 0, newFilters, 0, oldFilters.length);
        // With both limits active the smaller one decides; for example, a resource value of 80
        // still caps input at 50.
        newFilters[oldFilters.length] = new InputFilter.LengthFilter(50);
        editText.setFilters(newFilters);
    }
}
