/*
 * Builds a platform ProgressDialog that shows the crop_saving string, wrapped in a DialogFragment
 * so a fragment manager can show and dismiss it.
 */
package app.crop;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.melridor.instachat.R;

/**
 * The dialog shown while a crop is saved.
 */
public class ProgressDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.crop_saving));
        return dialog;
    }
}
