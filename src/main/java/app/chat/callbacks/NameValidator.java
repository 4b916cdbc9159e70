/*
 * Rejects a new preference value that ChatUtils.isNotSpam refuses, showing an error toast and
 * returning false so the stored value stays unchanged. Any other value is accepted.
 */
package app.chat.callbacks;

import android.content.Context;
import android.widget.Toast;

import androidx.preference.Preference;

import app.util.ChatUtils;

import com.melridor.instachat.R;
import com.melridor.instachat.SettingsActivity;

public class NameValidator implements Preference.OnPreferenceChangeListener {
    public final SettingsActivity.SettingsFragment fragment;

    public NameValidator(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // String.valueOf turns a null value into the text "null" rather than failing.
        String str = String.valueOf(newValue);
        Context context = fragment.getContext();
        if (!ChatUtils.isNotSpam(context, str)) {
            Toast.makeText(fragment.getActivity(), R.string.err_text, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
