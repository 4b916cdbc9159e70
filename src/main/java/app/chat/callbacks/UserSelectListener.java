/*
 * Dialog click listener that tells an optional callback a selection happened, always with null;
 * the clicked index and the activity are not used.
 */
package app.chat.callbacks;

import android.content.DialogInterface;

import com.melridor.instachat.UsersActivity;

import app.repository.ValueCallback;

public class UserSelectListener implements DialogInterface.OnClickListener {

    public final ValueCallback callback;

    public UserSelectListener(UsersActivity activity, ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.callback != null) {
            this.callback.onResult(null);
        }
    }
}
