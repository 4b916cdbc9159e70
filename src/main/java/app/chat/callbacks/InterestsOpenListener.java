/*
 * Opens InterestsActivity from the settings fragment and reports the click as handled.
 */
package app.chat.callbacks;

import android.content.Intent;

import androidx.preference.Preference;

import com.melridor.instachat.InterestsActivity;
import com.melridor.instachat.SettingsActivity;

public class InterestsOpenListener implements Preference.OnPreferenceClickListener {

    public final SettingsActivity.SettingsFragment fragment;

    public InterestsOpenListener(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(fragment.getActivity(), InterestsActivity.class);
        // Started through the fragment with request code 102, so the result comes back to the
        // fragment's onActivityResult under that code.
        fragment.startActivityForResult(intent, 102);
        return true;
    }
}
