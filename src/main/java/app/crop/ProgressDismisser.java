package app.crop;

import androidx.fragment.app.Fragment;

import e.l.a.i_2;
import e.l.a.j_2;

public class ProgressDismisser implements k.a.q.a_2 {
    public final CropFragment fragment;

    public ProgressDismisser(CropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Fragment target = fragment;
        // Does nothing unless the fragment is resumed, so in that case the dialog stays on screen.
        if (target.isResumed()) {
            i_2 fragmentManager = target.getFragmentManager();
            if (fragmentManager != null) {
                // The tag must match the one ProgressShower uses when it adds the dialog.
                ProgressDialogFragment dialog = (ProgressDialogFragment)
                        fragmentManager.a("ProgressDialog");

                // With no dialog under that tag there is nothing to remove, so repeated runs are
                // harmless.
                if (dialog != null) {
                    j_2 manager = (j_2) target.getFragmentManager();
                    e.l.a.a_2 transaction = new e.l.a.a_2(manager);
                    transaction.e(dialog);
                    transaction.i();
                }
            }
        }
    }
}
