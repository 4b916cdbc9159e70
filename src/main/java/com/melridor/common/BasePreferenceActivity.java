/*
 * Hosts a preference fragment whose miscellaneous settings come from an XML resource. Once the
 * activity exists, the fragment looks up preferences by key and attaches click listeners for
 * rating the app, publisher search, source download and a tutorial link. It also sets the rating
 * item's summary to the app name and installed version. Each key must exist in the XML, since the
 * findPreference results are used directly.
 */
package com.melridor.common;

import app.prefs.PublisherSearchClickListener;
import app.prefs.RateAppClickListener;
import app.prefs.SourceDownloadClickListener;
import app.prefs.TutorialLinkClickListener;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;

import com.melridor.instachat.R;

public abstract class BasePreferenceActivity extends PreferenceActivity {
    public static final int defaultValue = 0;

    @TargetApi(11)
    public static class MiscellaneousPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_miscellaneous);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // The application context, not the activity, is handed to every listener below.
            Context context = getActivity().getApplicationContext();

            Preference rateItPref = findPreference("rateit_pref");
            String packageName = context.getPackageName();
            // Stays empty if the package lookup fails, so the summary then ends in " v" with
            // nothing after it.
            String versionName = "";
            try {
                versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // the summary is shown without a version
            }
            // Example: a versionName of "1.2" gives the app name followed by " v1.2".
            rateItPref.setSummary(context.getString(R.string.app_name) + " v" + versionName);
            rateItPref.setOnPreferenceClickListener(new RateAppClickListener(packageName, context));

            findPreference("getmore_pref").setOnPreferenceClickListener(new PublisherSearchClickListener(context));
            findPreference("srccode_pref").setOnPreferenceClickListener(new SourceDownloadClickListener(context));

            Preference readTutPref = findPreference("readtut_pref");
            readTutPref.setOnPreferenceClickListener(new TutorialLinkClickListener(context.getPackageName(), context));
        }
    }
}
