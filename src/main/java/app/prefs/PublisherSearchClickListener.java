/*
 * Opens a store search for the publisher when the preference is clicked. It tries a market: link
 * first and, if no activity can handle it, opens the same search as a web URL; the new-task flag
 * lets the stored context start an activity even when it is not an Activity itself. Returning true
 * marks the click as handled.
 */
package app.prefs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/**
 * Listener for publisher's projects
 */
public final class PublisherSearchClickListener implements Preference.OnPreferenceClickListener {
	
	public final Context context;

	public PublisherSearchClickListener(Context context) {
		this.context = context;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		try {
			Uri uri = Uri.parse("market://search?q=pub:studio.example");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		catch(ActivityNotFoundException e) {
			Uri uri = Uri.parse("http://play.google.com/store/search?q=pub:studio.example");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		return true;
	}
}
