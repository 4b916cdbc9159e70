/*
 * Confirm button handler. It calls the listener with null and does not dismiss the dialog itself.
 */
package app.chat.callbacks;

import android.content.DialogInterface;

import app.repository.ValueCallback;

import com.melridor.instachat.UsersActivity;

public class UsersConfirmDialogListener implements DialogInterface.OnClickListener {

    private final ValueCallback listener;

    public UsersConfirmDialogListener(UsersActivity activity, ValueCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no listener the click does nothing.
        if (listener != null) {
            listener.onResult(null);
        }
    }
}
