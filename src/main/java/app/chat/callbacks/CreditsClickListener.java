/*
 * Opens the credits screen when a settings preference is clicked. It launches from the settings
 * fragment with request code 101, so any result returns to that fragment.
 */
package app.chat.callbacks;

import android.content.Intent;

import androidx.preference.Preference;

import com.melridor.instachat.CreditsActivity;
import com.melridor.instachat.SettingsActivity;

public class CreditsClickListener implements Preference.OnPreferenceClickListener {

    public final SettingsActivity.SettingsFragment fragment;

    public CreditsClickListener(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), CreditsActivity.class), 101);
        // Returning true marks the click as handled.
        return true;
    }
}
