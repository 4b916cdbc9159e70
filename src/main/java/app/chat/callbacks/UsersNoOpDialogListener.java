/*
 * Dismisses the dialog whatever button is pressed and takes no other action.
 */
package app.chat.callbacks;

import android.content.DialogInterface;

import com.melridor.instachat.UsersActivity;

public class UsersNoOpDialogListener implements DialogInterface.OnClickListener {

    public UsersNoOpDialogListener(UsersActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
