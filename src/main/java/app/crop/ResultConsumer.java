package app.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ResultConsumer implements io.reactivex.functions.Consumer {
    public final CropFragment host;

    public ResultConsumer(CropFragment cropFragment) {
        this.host = cropFragment;
    }

    @Override
    public void accept(Object o) {
        // Any value that is not a Uri throws a ClassCastException here.
        Uri uri = (Uri) o;
        host.getActivity()
                .setResult(Activity.RESULT_OK, new Intent().setData(uri));
        // The result is set before finish so the calling activity receives it.
        host.getActivity().finish();
    }
}
