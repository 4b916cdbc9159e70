/*
 * Shows a dialog with the bundled about page when the preference is clicked. The click builds an
 * AlertDialog on the fragment's activity and sets as its content a WebView from
 * ChatKitUtil.openSourceWebView for the about.html asset URL. A close button dismisses the dialog,
 * and the click is reported as handled.
 */
package app.chat.callbacks;

import android.content.DialogInterface;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.melridor.instachat.R;
import com.melridor.instachat.SettingsActivity;

import app.chatkit.ChatKitUtil;

/**
 * Keeps only the settings fragment, read again on each click, so every click builds a fresh
 * WebView and dialog.
 */
public class AboutClickListener implements Preference.OnPreferenceClickListener {

    public final SettingsActivity.SettingsFragment fragment;

    public AboutClickListener(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());

        WebView wv = ChatKitUtil.openSourceWebView("file:///android_asset/about.html", fragment.getActivity());

        // Assigned before create() builds the dialog below.
        builder.setView(wv);
        // The close button only dismisses; nothing else is saved or changed when the dialog goes
        // away.
        builder.setPositiveButton(R.string.title_close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

        // Returning true tells the preference framework the click was consumed, so no default
        // handling follows.
        return true;
    }
}
