/*
 * Saves a cropped bitmap through the crop view and reports where it went. It reads the crop view,
 * the output format and the context from the host fragment, and builds a timestamped file name in
 * a folder named after the app inside the external cache dir. It then inserts a MediaStore images
 * row that describes the file. The returned Single is the crop view's saveAsSingle for the bitmap
 * and the new row's uri.
 */
package app.crop;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import com.melridor.instachat.R;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.util.Logger;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CropSaver implements Function<Bitmap, Single<Uri>> {
    /**
     * apply reads cropImageView, compressFormat and the context from this fragment on each call,
     * so the fragment must have them set and be attached by then.
     */
    public final CropFragment host;

    public CropSaver(CropFragment host) {
        this.host = host;
    }

    @Override
    public Single<Uri> apply(Bitmap cropped) {
        CropImageView cropImageView = host.cropImageView;
        Bitmap.CompressFormat compressFormat = host.compressFormat;
        Context context = host.getContext();

        long currentTimeMillis = System.currentTimeMillis();
        // The title comes from the same millisecond reading used for the date columns, so two
        // saves within one second get the same title and file name.
        String title = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(currentTimeMillis));

        // Output folder named after the app inside the external cache dir
        File cacheDir = context.getExternalCacheDir();
        File dir;
        // The cache dir is null when external storage is unavailable; that case and a read-only
        // dir both end in an empty dirPath.
        if (cacheDir != null && cacheDir.canWrite()) {
            dir = new File(cacheDir, context.getString(R.string.app_name));
        } else {
            dir = null;
        }
        String dirPath;
        if (dir != null) {
            if (!dir.exists()) {
                // The result of mkdirs is not checked; the canWrite test that follows decides
                // whether the folder is used.
                dir.mkdirs();
            }
            if (dir.canWrite()) {
                dirPath = dir.getPath();
            } else {
                // With an empty dirPath, path becomes "/" followed by the file name.
                dirPath = "";
            }
        } else {
            dirPath = "";
        }

        String extension;
        // Only JPEG maps to "jpeg"; every other format, WEBP included, falls to "png".
        switch (compressFormat) {
            case JPEG:
                extension = "jpeg";
                break;
            default:
                extension = "png";
                break;
        }
        String fileName = "img" + title + "." + extension;
        String path = dirPath + "/" + fileName;
        File file = new File(path);

        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("_display_name", fileName);
        // The MIME subtype follows the same rule as the extension, so the name and mime_type
        // always agree.
        String mimeSubtype = "png";
        switch (compressFormat) {
            case JPEG:
                mimeSubtype = "jpeg";
                break;
            default:
                break;
        }
        values.put("mime_type", "image/" + mimeSubtype);
        // From Android 10 the media store picks the file itself and refuses a given _data.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            values.put("_data", path);
        }
        // Integer division drops the milliseconds, for example 1999 ms gives 1 second.
        long seconds = currentTimeMillis / 1000L;
        values.put("date_added", seconds);
        values.put("date_modified", seconds);
        // No image data has been written at this point, so _size is set only when a file with this
        // name already exists.
        if (file.exists()) {
            values.put("_size", file.length());
        }
        // The row is inserted before any image data is written; its uri goes to the save task with
        // the crop view and the bitmap.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        String message = "SaveUri = " + uri;
        if (Logger.enabled) {
            Log.i("SimpleCropView", message);
        }

        // A null format leaves the crop view's current format unchanged.
        if (compressFormat != null) {
            cropImageView.setCompressFormat(compressFormat);
        }
        return cropImageView.saveAsSingle(cropped, uri);
    }
}
