/*
 * Dismisses the dialog on any button, whatever the which value is. It does nothing else.
 */
package app.chat.callbacks;

import android.content.DialogInterface;

import com.melridor.instachat.UsersActivity;

public class UsersDismissDialogListener implements DialogInterface.OnClickListener {

    public UsersDismissDialogListener(UsersActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
