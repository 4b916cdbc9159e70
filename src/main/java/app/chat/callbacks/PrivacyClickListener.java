/*
 * Shows the bundled privacy page in a dialog when the preference is clicked. The click builds an
 * AlertDialog whose content is a WebView from ChatKitUtil.openSourceWebView for the privacy.html
 * asset. A close button only dismisses the dialog, and true marks the click handled.
 */
package app.chat.callbacks;

import android.content.DialogInterface;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.melridor.instachat.R;
import com.melridor.instachat.SettingsActivity;

import app.chatkit.ChatKitUtil;

public class PrivacyClickListener implements Preference.OnPreferenceClickListener {

    public final SettingsActivity.SettingsFragment fragment;

    public PrivacyClickListener(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());

        WebView wv = ChatKitUtil.openSourceWebView("file:///android_asset/privacy.html", fragment.getActivity());

        // Set before create(), so the built dialog contains the WebView.
        builder.setView(wv);
        builder.setPositiveButton(R.string.title_close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

        // True tells the preference framework the click was consumed.
        return true;
    }
}
