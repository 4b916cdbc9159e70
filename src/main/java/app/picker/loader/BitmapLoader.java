/*
 * Decodes a picked image from a content Uri into a Bitmap near the requested size, then mirrors
 * and rotates it. loadBitmap drives the work: decodeSampledBitmap does a power-of-two downsampled
 * decode, non-square targets are scaled exactly, and camera shots are mirrored when flipFront is
 * set. The rotation angle comes from EXIF for camera images and from the media store for gallery
 * images. getPath resolves a file path for the same Uri.
 */
package app.picker.loader;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import app.picker.options.PickOptions;
import app.picker.source.PickSource;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {

  /**
   * The caller must set uri, source and config before calling any method; the constructor stores
   * only the context.
   */
  public Uri uri;
  public PickSource source;
  public PickOptions config;
  public Context context;

  public BitmapLoader(Context context) {
    this.context = context;
  }

  public Bitmap loadBitmap() throws IOException {

    // With no width or height given, size is used for both and written back into the shared
    // config.
    if (config.width == 0 && config.height == 0) {
      config.width = config.height = config.size;
    }

    Bitmap bitmap;
    // Square targets keep the sampled bitmap at its decoded size; other targets are stretched to
    // exactly width by height, ignoring aspect ratio.
    if (config.width == config.height) {
      bitmap = decodeSampledBitmap();
    } else {
      Bitmap bmp = decodeSampledBitmap();
      bitmap = bmp == null ? null : Bitmap.createScaledBitmap(bmp, config.width, config.height, false);
    }

    // The mirror runs before the rotation, so it acts on the image as stored.
    if (bitmap != null && source.equals(PickSource.CAMERA) && config.flipFront) {
      Matrix flip = new Matrix();
      flip.preScale(-1, 1);
      bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
          bitmap.getHeight(), flip, false);
    }

    // Orientation

    int orientation = 0;
    if (source.equals(PickSource.CAMERA)) {
      try {
        // Camera Uris are read as a file path for EXIF; any failure leaves the angle at 0.
        ExifInterface exif = new ExifInterface(uri.getPath());
        int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL);
        switch (exifOrientation) {
          case ExifInterface.ORIENTATION_ROTATE_90:
            orientation = 90;
            break;
          case ExifInterface.ORIENTATION_ROTATE_180:
            orientation = 180;
            break;
          case ExifInterface.ORIENTATION_ROTATE_270:
            orientation = 270;
            break;
        }

      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      String[] orientationColumn = { MediaStore.Images.Media.ORIENTATION };
      Cursor cur = null;
      try {
        cur = this.context.getContentResolver().query(uri, orientationColumn,
            null, null, null);
        // Gallery images take their angle from the media store orientation column; a missing row
        // or a query error keeps 0.
        if (cur != null && cur.moveToFirst()) {
          orientation = cur.getInt(cur.getColumnIndex(orientationColumn[0]));
        }
      } catch (Exception ignored) {
      } finally {
        if (cur != null) {
          cur.close();
        }
      }
    }
    if (bitmap != null && orientation != 0) {
      Matrix m = new Matrix();
      m.postRotate(orientation);
      bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    return bitmap;
  }

  public String getPath() {
    if (source.equals(PickSource.CAMERA)) {
      return uri.getPath();
    }
    Cursor cursor = null;
    try {
      String[] proj = { MediaStore.Images.Media.DATA };
      cursor = context.getContentResolver().query(uri, proj, null, null, null);
      int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
      cursor.moveToFirst();
      return cursor.getString(columnIndex);
    } catch (Exception e) {
      return uri.getPath();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  public final Bitmap decodeSampledBitmap() throws IOException {
    InputStream input = context.getContentResolver().openInputStream(uri);
    // The Uri is opened twice because the bounds-only pass consumes one stream; both streams close
    // on exit.
    try (input; InputStream bounds = context.getContentResolver().openInputStream(uri)) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeStream(bounds, null, options);
      int imageWidth = options.outWidth;
      int imageHeight = options.outHeight;
      int scale = 1;
      while (true) {
        // For a 4000x3000 image and a 500x500 target, the image is halved twice to 1000x750 with
        // scale 4, then halving stops because 375 is below 500, so the decode stays at least the
        // target on each side.
        if (imageWidth / 2 < config.width || imageHeight / 2 < config.height) {
          break;
        }
        imageWidth /= 2;
        imageHeight /= 2;
        scale *= 2;
      }
      BitmapFactory.Options options2 = new BitmapFactory.Options();
      options2.inSampleSize = scale;
      return BitmapFactory.decodeStream(input, null, options2);
    }
  }
}
