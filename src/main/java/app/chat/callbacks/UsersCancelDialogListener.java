/*
 * Cancel button handler. It dismisses the dialog, then calls the listener with null.
 */
package app.chat.callbacks;

import android.content.DialogInterface;

import app.repository.ValueCallback;

import com.melridor.instachat.UsersActivity;

public class UsersCancelDialogListener implements DialogInterface.OnClickListener {

    private final ValueCallback listener;

    public UsersCancelDialogListener(UsersActivity activity, ValueCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissal happens first. With a null listener it is the only effect.
        dialog.dismiss();
        if (listener != null) {
            listener.onResult(null);
        }
    }
}
