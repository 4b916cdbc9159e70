package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import io.reactivex.Single;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for SimpleCropView's crop view (not served): shows an image, crops the largest centred
 * square from it, and saves a bitmap to a URI in its compress format. No crop frame is drawn or
 * dragged.
 */
public class CropImageView extends ImageView {
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    public Bitmap image;

    public CropImageView(Context context) {
        super(context);
    }

    @Override
    public void setImageURI(Uri uri) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            image = BitmapFactory.decodeStream(in);
            setImageBitmap(image);
        } catch (IOException e) {
            Log.w("CropImageView", "cannot open " + uri, e);
        }
    }

    public Single<Bitmap> cropAsSingle() {
        return Single.fromCallable(() -> {
            int side = Math.min(image.getWidth(), image.getHeight());
            return Bitmap.createBitmap(image, (image.getWidth() - side) / 2, (image.getHeight() - side) / 2, side, side);
        });
    }

    public void setCompressFormat(Bitmap.CompressFormat format) {
        compressFormat = format;
    }

    public Single<Uri> saveAsSingle(Bitmap bitmap, Uri uri) {
        return Single.fromCallable(() -> {
            try (OutputStream out = getContext().getContentResolver().openOutputStream(uri)) {
                bitmap.compress(compressFormat, 90, out);
            }
            return uri;
        });
    }
}
