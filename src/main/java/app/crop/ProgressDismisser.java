/*
 * Removes the dialog fragment tagged "ProgressDialog" that ProgressShower adds, and runs as an
 * RxJava Action. It acts only while the crop fragment is resumed and has a fragment manager, and
 * does nothing when no fragment carries that tag.
 */
package app.crop;

import androidx.fragment.app.FragmentManager;

import io.reactivex.functions.Action;

public class ProgressDismisser implements Action {
    public final CropFragment fragment;

    public ProgressDismisser(CropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isResumed()) {
            FragmentManager fragmentManager = fragment.getFragmentManager();
            if (fragmentManager != null) {
                ProgressDialogFragment dialog = (ProgressDialogFragment)
                        fragmentManager.findFragmentByTag("ProgressDialog");

                if (dialog != null) {
                    // Committing with state loss allowed avoids the exception a plain commit
                    // throws after the state is saved.
                    fragment.getFragmentManager().beginTransaction().remove(dialog).commitAllowingStateLoss();
                }
            }
        }
    }
}
