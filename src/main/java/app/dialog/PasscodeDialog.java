/*
 * Asks for a passcode and either stores a new one or checks the typed one against the stored one,
 * then reports the outcome to the host activity. onCreate reads the saved hash from user
 * preferences, and onCreateDialog picks the title from it and builds the dialog. Once the dialog
 * is shown, the OK button gets a PasscodeSubmitListener that handles each submit and closes the
 * dialog only when it chooses to. That listener reaches back through PasscodeShowListener to the
 * fragment's input, hash, mode and listener fields, so all three objects share that state. The
 * host activity must implement PasscodeDialogListener, or attaching throws.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.util.ChatUtils;
import app.util.UserPrefs;

import com.melridor.instachat.R;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class PasscodeDialog extends DialogFragment {

    /**
     * Receives true when a passcode was newly set or matched, and false when the typed passcode
     * did not match.
     */
    public interface PasscodeDialogListener {
        void onPasscodeResult(boolean unlocked);
    }

    public EditText passcodeInput;

    /**
     * Read from the "mode" argument. With 1, a correct passcode just unlocks. With any other
     * value, a correct passcode leads on to choosing a new one.
     */
    public int mode;
    /**
     * Hash from preferences, or null when no passcode is stored. It is set to null after a correct
     * entry outside mode 1, so the next submit saves a new hash.
     */
    public String passcodeHash;
    public PasscodeDialogListener listener;

    // -------- Overrides

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserPrefs userPrefs = ChatUtils.getUserPrefs();
        // Read here so the hash is already known when onCreateDialog chooses between the set and
        // unlock titles.
        passcodeHash = userPrefs.prefs.getString("passcode_hash", null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be present, or this throws. A missing "mode" key yields 0, which behaves
        // like any mode other than 1.
        mode = getArguments().getInt("mode");

        int title = TextUtils.isEmpty(passcodeHash) ? R.string.set_passcode : R.string.title_unlock;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_passcode, null);

        passcodeInput = view.findViewById(R.id.input_et);

        builder.setTitle(title);
        builder.setView(view);
        // No listener is set here, because AlertDialog dismisses after any button listener given
        // to the builder. The real handler is attached in onShow so that an empty or wrong entry
        // can keep the dialog open.
        builder.setPositiveButton(R.string.ok, null);
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel());

        AlertDialog dialog = builder.create();

        // The OK button exists only once the dialog is shown, so wiring it has to wait for this
        // show callback.
        dialog.setOnShowListener(new PasscodeShowListener(this, dialog));

        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateDialog, so the listener is in place before any submit. A
        // host that does not implement the interface fails here.
        if (context instanceof PasscodeDialogListener) {
            listener = (PasscodeDialogListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement PasscodeDialogListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a submit arriving after detach skips the callback through the null
        // checks below.
        listener = null;
    }

    // -------- Inner Classes

    public class PasscodeShowListener implements DialogInterface.OnShowListener {
        public final PasscodeDialog dialog;
        public final AlertDialog alertDialog;

        public PasscodeShowListener(PasscodeDialog dialog, AlertDialog alertDialog) {
            this.dialog = dialog;
            this.alertDialog = alertDialog;
        }

        @Override
        public void onShow(DialogInterface dialogInterface) {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new PasscodeSubmitListener(this));
        }

        public class PasscodeSubmitListener implements View.OnClickListener {
            public final PasscodeShowListener showListener;

            public PasscodeSubmitListener(PasscodeShowListener showListener) {
                this.showListener = showListener;
            }

            @Override
            public void onClick(View view) {
                String typed = showListener.dialog.passcodeInput.getText().toString();

                // Empty input only shows an error and leaves the dialog open. Nothing is stored or
                // reported.
                if (TextUtils.isEmpty(typed)) {
                    showListener.dialog.passcodeInput.setError(dialog.getString(R.string.invalid_passcode));
                } else {
                    // Only hashes are compared or stored, never the typed text itself.
                    String typedHash = app.chat.util.ChatUtils.md5Hash(typed);

                    // Set passcode
                    if (TextUtils.isEmpty(showListener.dialog.passcodeHash)) {
                        // No stored hash means this submit sets the passcode. apply() writes
                        // asynchronously, but the in-memory hash is not updated because the dialog
                        // closes right away.
                        ChatUtils.getUserPrefs().prefs.edit().putString("passcode_hash", typedHash).apply();
                        showListener.alertDialog.dismiss();

                        if (showListener.dialog.listener != null) {
                            showListener.dialog.listener.onPasscodeResult(true);
                        }

                        return;
                    }

                    // Check against the stored passcode; outside mode 1 a match lets the user set a new one
                    boolean matches = TextUtils.equals(typedHash, showListener.dialog.passcodeHash);
                    // Example: in mode 0 a matching entry keeps the dialog open, clears the field
                    // and sets passcodeHash to null, so the next OK takes the set-passcode branch
                    // above. In mode 1 a match closes the dialog and reports true. A mismatch in
                    // any mode closes it and reports false.
                    if (showListener.dialog.mode != 1 && matches) {
                        showListener.alertDialog.setTitle(R.string.set_passcode);
                        showListener.dialog.passcodeInput.setText(null);
                        showListener.dialog.passcodeInput.setError(null);
                        // Cleared only in memory. The old hash stays in preferences until a new
                        // passcode is submitted.
                        showListener.dialog.passcodeHash = null;
                    } else {
                        showListener.alertDialog.dismiss();

                        if (showListener.dialog.listener != null) {
                            showListener.dialog.listener.onPasscodeResult(matches);
                        }
                    }
                }
            }
        }
    }
}
