/*
 * Logout dialog handler. It finishes this activity and the ones below it in the task, and does
 * nothing else.
 */
package app.chat.callbacks;

import android.content.DialogInterface;

import com.melridor.instachat.UsersActivity;

public class UsersLogoutDialogListener implements DialogInterface.OnClickListener {
    private final UsersActivity activity;

    public UsersLogoutDialogListener(UsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishAffinity();
    }
}
