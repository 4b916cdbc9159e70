package app.crop;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class ProgressShower implements io.reactivex.functions.Consumer {
    public final CropFragment host;

    public ProgressShower(CropFragment host) {
        this.host = host;
    }

    @Override
    public void accept(Object o) {
        Fragment target = host;
        Fragment dialog = new ProgressDialogFragment();
        // Arguments are empty but set, so the dialog always has a Bundle.
        Bundle args = new Bundle();
        dialog.setArguments(args);

        // The "ProgressDialog" tag must match ProgressDismisser's lookup, or the dialog is never
        // removed.
        target.getFragmentManager().beginTransaction().add(dialog, "ProgressDialog").commitAllowingStateLoss();
    }
}
