/*
 * Opens the store page for packageName when the preference is clicked, first through a market:
 * link and, if no activity handles that, through the equivalent web URL, with the new-task flag so
 * a non-Activity context can start it.
 */
package app.prefs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import app.log.text.StringHelper;

/**
 * Listener for rate app
 */
public final class RateAppClickListener implements Preference.OnPreferenceClickListener {
	
	public final Context context;
	public final String packageName;

	public RateAppClickListener(String packageName, Context context) {
		this.packageName = packageName;
		this.context = context;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		try {
			Uri uri = Uri.parse("market://details?id=" + packageName);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		catch(ActivityNotFoundException e) {
			Uri uri = Uri.parse(StringHelper.newBuilder("http://play.google.com/store/apps/details?id=").append(packageName).toString());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		return true;
	}
}
