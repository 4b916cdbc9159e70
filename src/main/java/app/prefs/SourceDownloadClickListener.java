package app.prefs;

import android.content.Context;
import android.preference.Preference;

/**
 * Listener that copies the bundled source archive to the SD card
 */
public final class SourceDownloadClickListener implements Preference.OnPreferenceClickListener {
	
	public final Context context;

	public SourceDownloadClickListener(Context context) {
		this.context = context;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// The copy runs on a background thread, and the result message is shown as a toast.
		new AssetCopyTask(context).execute("src.zip");
		return true;
	}
}
