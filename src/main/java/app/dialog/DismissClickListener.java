/*
 * Dialog button handler that dismisses whichever dialog received the click, as the report
 * confirmation's cancel button does.
 */
package app.dialog;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {

    public DismissClickListener(ProfileDialog dialog) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
