/*
 * Hosts the preference screen of SettingsFragment above the bottom navigation. Its controls stay
 * disabled until login reaches onInit, which enables them, fills the summaries and starts a device
 * id fetch when none is stored. The activity listens to the shared preferences: a theme change
 * rebuilds the screen, and a name, tagline or interests change saves the profile and refreshes the
 * summaries. The interests picker's answer reaches the fragment's onActivityResult, whose write to
 * the preferences sets off that same save.
 */
package com.melridor.instachat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.chat.callbacks.AboutClickListener;
import app.chat.callbacks.CreditsClickListener;
import app.chat.callbacks.DeleteAccountListener;
import app.chat.callbacks.DeviceIdTask;
import app.chat.callbacks.InterestsOpenListener;
import app.chat.callbacks.NameInputBinder;
import app.chat.callbacks.NameValidator;
import app.chat.callbacks.PrefValidationListener;
import app.chat.callbacks.PrivacyClickListener;
import app.chat.callbacks.SettingsLogoutCallback;
import app.chat.callbacks.TitleInputBinder;
import app.chatkit.ChatKitUtil;
import app.model.UserProfile;
import app.repository.BaseChatActivity;
import app.repository.GetUserForDeleteCallback;
import app.repository.UserRepository;
import app.util.ChatUtils;
import app.util.ThemeStyles;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melridor.chatkit.ChatKit;
import com.parse.ParseQuery;
import com.stfalcon.chatkit.sample.common.data.model.User;

import java.util.HashSet;
import java.util.Set;

/**
 * The settings tab: the profile fields, theme, device id, pages, logout and account deletion.
 * Profile edits are saved to the server as they are stored.
 */
public class SettingsActivity extends BaseChatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    public ProgressDialog progressDialog;
    public SharedPreferences prefs;
    public SettingsFragment fragment;
    public BottomNavigationView bottomNavigation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the stored theme applies; recreate() after a theme change
        // passes through here again.
        setTheme(ThemeStyles.getThemeResId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        prefs = App.prefs;

        bottomNavigation = findViewById(R.id.bottom_navigation);
        ChatKitUtil.setupNavigation(this, bottomNavigation, R.id.action_settings);

        fragment = new SettingsFragment();
        // commitNow rather than commit: the fragment has to have built its preference screen
        // before setControlsEnabled reads it on the next line, which an asynchronous commit would
        // not guarantee.
        getSupportFragmentManager().beginTransaction().replace(R.id.settings, fragment).commitNow();
        // Nothing acts on the account until login has made the user known.
        setControlsEnabled(this, false);
        // Registered only once the fragment exists, because the listener's updateSummary looks up
        // the fragment's preferences.
        prefs.registerOnSharedPreferenceChangeListener(this);
        login();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checked on each resume so the settings item shows as selected even if the
        // navigation's selection changed while another screen was in front.
        bottomNavigation.getMenu().findItem(R.id.action_settings).setChecked(true);
    }

    @Override
    public void onInit(User currentUser) {
        ChatKit.InstanceHolder.INSTANCE.setUserId(currentUser.getId());
        setControlsEnabled(this, true);
        updateSummary();
        // A device id is fetched only when none is stored yet.
        if (prefs.getString("chatkit.device_id", null) == null) {
            new DeviceIdTask(this).execute();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("chatkit.theme".equals(key)) {
            // recreate() runs onCreate again, which reads the newly stored theme through
            // ThemeStyles.
            recreate();
        } else if ("chatkit.name".equals(key) || "chatkit.tagline".equals(key) || "chatkit.interests".equals(key)) {
            // Reached by any of these three keys, including the interests written in the
            // fragment's onActivityResult.
            ChatUtils.saveUserProfile(null);
            updateSummary();
        }
    }

    public void updateSummary() {
        // Without a stored name the summary shows the guest string.
        fragment.findPreference("chatkit.name").setSummary(prefs.getString("chatkit.name", getString(R.string.guest)));
        fragment.findPreference("chatkit.tagline").setSummary(prefs.getString("chatkit.tagline", null));
        Set<String> interests = prefs.getStringSet("chatkit.interests", null);
        // An absent set leaves the summary empty. Otherwise the names are joined with ", " in the
        // set's own order, which for a HashSet need not be the order they were picked in.
        fragment.findPreference("chatkit.interests").setSummary(interests == null ? null : TextUtils.join(", ", interests));
        fragment.findPreference("chatkit.device_id").setSummary(prefs.getString("chatkit.device_id", null));
    }

    /** Edits stop reaching the profile once the user is logged out. */
    @Override
    public void logout() {
        // Unregistering here and again in onDestroy is harmless, since removing a listener that is
        // no longer registered does nothing.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.logout();
    }

    @Override
    public void onDestroy() {
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    /** Enables or disables every setting; an operation that ends either way also ends its progress. */
    public static void setControlsEnabled(SettingsActivity activity, boolean enabled) {
        // Disabling the root screen disables every preference under it.
        activity.fragment.getPreferenceScreen().setEnabled(enabled);
        // The dialog may never have been created, and it is dismissed whether the controls are
        // being enabled or disabled.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    /** The last step of the account deletion: the profile goes, then the session as on logout. */
    public static void finishAccountDeletion(SettingsActivity activity, String userId) {
        // Looks up the first profile whose uid matches. GetUserForDeleteCallback handles what it
        // finds, and SettingsLogoutCallback then ends the session.
        ParseQuery<UserProfile> query = ParseQuery.getQuery(UserProfile.class);
        query.whereEqualTo("uid", userId);
        query.getFirstInBackground(new GetUserForDeleteCallback(UserRepository.InstanceHolder.INSTANCE, new SettingsLogoutCallback(activity)));
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // The listeners below can only be attached after this inflation, since findPreference
            // finds nothing before it.
            setPreferencesFromResource(R.xml.pref_settings, rootKey);

            EditTextPreference name = findPreference("chatkit.name");
            name.setOnBindEditTextListener(new NameInputBinder(this));
            // A change listener that returns false rejects the value, so nothing is stored and the
            // activity's preference listener does not run.
            name.setOnPreferenceChangeListener(new NameValidator(this));
            EditTextPreference tagline = findPreference("chatkit.tagline");
            tagline.setOnBindEditTextListener(new TitleInputBinder(this));
            tagline.setOnPreferenceChangeListener(new PrefValidationListener(this));

            findPreference("chatkit.interests").setOnPreferenceClickListener(new InterestsOpenListener(this));
            findPreference("about").setOnPreferenceClickListener(new AboutClickListener(this));
            findPreference("privacy").setOnPreferenceClickListener(new PrivacyClickListener(this));
            findPreference("credits").setOnPreferenceClickListener(new CreditsClickListener(this));
            findPreference("delete_account").setOnPreferenceClickListener(new DeleteAccountListener(this));
            findPreference("logout").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // The user goes offline on the server, then the session ends.
                    SettingsActivity activity = (SettingsActivity) getActivity();
                    // Disabled first so a second tap cannot start another logout while the status
                    // update is still pending.
                    setControlsEnabled(activity, false);
                    UserRepository.InstanceHolder.INSTANCE.updateStatus(activity.getCurrentUser().getId(), 0, new SettingsLogoutCallback(activity));
                    return true;
                }
            });
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only the interests picker's result is taken, and only when Done was pressed; leaving
            // with Back gives RESULT_CANCELED and stores nothing.
            if (requestCode == 102 && resultCode == RESULT_OK) {
                // Copied into a HashSet for putStringSet, which collapses any duplicate names.
                Set<String> interests = new HashSet<>(data.getStringArrayListExtra("interests"));
                ((SettingsActivity) getActivity()).prefs.edit().putStringSet("chatkit.interests", interests).apply();
            }
        }
    }
}
