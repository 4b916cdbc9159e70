/*
 * Confirm-button handler for the report dialog. It calls the stored callback with a null value
 * when one was given, and AlertDialog closes the dialog after the click.
 */
package app.dialog;

import android.content.DialogInterface;

import app.repository.ValueCallback;

public class ReportConfirmListener implements DialogInterface.OnClickListener {
    public final ValueCallback callback;

    public ReportConfirmListener(ProfileDialog dialog, ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            callback.onResult(null);
        }
    }
}
