/*
 * Adds a new ProgressDialogFragment with empty arguments to the host's fragment manager when it
 * receives a Disposable. It uses the tag that ProgressDismisser looks up, and each call adds
 * another dialog.
 */
package app.crop;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ProgressShower implements Consumer<Disposable> {
    public final CropFragment host;

    public ProgressShower(CropFragment host) {
        this.host = host;
    }

    @Override
    public void accept(Disposable disposable) {
        Fragment dialog = new ProgressDialogFragment();
        dialog.setArguments(new Bundle());

        host.getFragmentManager().beginTransaction().add(dialog, "ProgressDialog").commitAllowingStateLoss();
    }
}
