/*
 * Opens a tutorial web page in a new task when the preference is clicked and reports the click as
 * handled.
 */
package app.prefs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/**
 * Listener for tutorial links
 */
public final class TutorialLinkClickListener implements Preference.OnPreferenceClickListener {
	
	public final Context context;
	public final String className;

	public TutorialLinkClickListener(String className, Context context) {
		this.className = className;
		this.context = context;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Only the part after the last dot of className goes into the URL, so a.b.Intro gives
		// Intro; with no dot, lastIndexOf returns -1 and the whole name is used.
		Uri uri = Uri.parse(String.format("http://www.studio.example/android/tutorials/%s/", className.substring(className.lastIndexOf('.')+1)));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}
}
