/*
 * Hands the saved image uri back by setting it as the data of an OK result on the host's activity,
 * then finishes that activity. The host must still be attached.
 */
package app.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import io.reactivex.functions.Consumer;

public class ResultConsumer implements Consumer<Uri> {
    public final CropFragment host;

    public ResultConsumer(CropFragment cropFragment) {
        this.host = cropFragment;
    }

    @Override
    public void accept(Uri uri) {
        host.getActivity()
                .setResult(Activity.RESULT_OK, new Intent().setData(uri));
        host.getActivity().finish();
    }
}
