/*
 * Dialog button listener that only dismisses the clicked dialog; the activity given to the
 * constructor is not kept.
 */
package app.chat.callbacks;

import android.content.DialogInterface;

import com.melridor.instachat.ChatsActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(ChatsActivity activity) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
