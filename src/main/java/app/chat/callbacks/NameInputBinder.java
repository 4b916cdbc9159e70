/*
 * Sets up the name field of a preference dialog as a single line that capitalises words and is
 * capped by length filters.
 */
package app.chat.callbacks;

import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import androidx.preference.EditTextPreference;

import com.melridor.instachat.R;
import com.melridor.instachat.SettingsActivity;

import java.util.Arrays;

public class NameInputBinder implements EditTextPreference.OnBindEditTextListener {

    public final SettingsActivity.SettingsFragment fragment;

    public NameInputBinder(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBindEditText(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        editText.setMaxLines(1);
        int maxLength = fragment.getResources().getInteger(R.integer.max_length_name);
        // This replaces any filters the field already had with a single cap read from resources.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        // A second cap of 20 characters is appended after it. Both filters apply, so the effective
        // limit is the smaller of the resource value and 20.
        InputFilter[] inputFilters = editText.getFilters();
        inputFilters = Arrays.copyOf(inputFilters, inputFilters.length + 1);
        inputFilters[inputFilters.length - 1] = new InputFilter.LengthFilter(20);

        editText.setFilters(inputFilters);
    }
}
