/*
 * Checks a new preference value with ChatUtils.isNotSpam before it is accepted, using its
 * String.valueOf form. It returns true to keep the change, or shows an err_text toast and returns
 * false so the old value stays.
 */
package app.chat.callbacks;

import android.widget.Toast;

import androidx.preference.Preference;

import com.melridor.instachat.R;
import com.melridor.instachat.SettingsActivity;

import app.util.ChatUtils;

public class PrefValidationListener implements Preference.OnPreferenceChangeListener {

    public final SettingsActivity.SettingsFragment fragment;

    public PrefValidationListener(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // String.valueOf turns a null value into the text "null", which is what gets checked.
        if (ChatUtils.isNotSpam(fragment.getContext(), String.valueOf(newValue))) {
            return true;
        }

        Toast.makeText(fragment.getActivity(), R.string.err_text, Toast.LENGTH_SHORT).show();
        return false;
    }
}
