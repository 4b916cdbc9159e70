package app.crop;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import e.l.a.j_2;

public class ProgressShower implements k.a.q.b {
    public final CropFragment host;

    public ProgressShower(CropFragment host) {
        this.host = host;
    }

    @Override
    public void g(Object o) {
        Fragment target = host;
        Fragment dialog = new ProgressDialogFragment();
        // Arguments are empty but set, so the dialog always has a Bundle.
        Bundle args = new Bundle();
        dialog.setArguments(args);

        j_2 manager = (j_2) target.getFragmentManager();
        e.l.a.a_2 transaction = new e.l.a.a_2(manager);
        // The "ProgressDialog" tag must match ProgressDismisser's lookup, or the dialog is never
        // removed.
        transaction.d(0, dialog, "ProgressDialog", 1);
        transaction.i();
    }
}
