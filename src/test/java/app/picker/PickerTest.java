/*
 * Covers the image picker from three sides. One test checks the chooser intent offering the
 * camera, which writes through the app's FileProvider, beside a gallery intent. Another checks
 * that BitmapLoader downsamples to the requested size and turns camera shots upright from their
 * EXIF orientation. The last checks that every stream it opens from a content uri is closed, and
 * that a file that is no image yields null. Every test image is 400×200 and comes from writeImage.
 */
package app.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.picker.loader.BitmapLoader;
import app.picker.options.PickOptions;
import app.picker.source.PickSource;
import app.picker.ui.ImagePicker;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    @Test
    public void offersTheGalleryAndTheCameraWritingToTheFileProvider() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // AppCompatActivity needs an AppCompat theme, and it must be set before setup() creates
        // the activity.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        AppCompatActivity activity = controller.setup().get();
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "pick").commitNow();
        // With a camera feature reported, the picker adds the capture intent.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);

        new ImagePicker(activity, new PickOptions(), null).startPick(fragment);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Requests started from a fragment carry the fragment's index in the upper 16 bits. The
        // low 16 bits hold the picker's own code, 99.
        assertEquals(99, started.requestCode & 0xffff);
        // The chooser's main intent is the camera capture. The shot is written to
        // picked/picked_image.jpg under the app's FileProvider authority.
        Intent camera = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals(Uri.parse("content://com.melridor.instachat.fileprovider/picked/picked_image.jpg"),
                camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The gallery is offered as an extra chooser entry that picks any image type.
        Parcelable[] others = started.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals("image/*", ((Intent) others[0]).getType());
    }

    @Test
    public void loadsAtTheSampledSizeAndTurnsCameraShotsUpright() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File gallery = writeImage(context, "gallery.png", Bitmap.CompressFormat.PNG);
        File camera = writeImage(context, "camera.jpg", Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(camera.getPath());
        // Tags the JPEG as rotated 90 degrees, so only the camera path should change its
        // orientation.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        BitmapLoader loader = new BitmapLoader(context);
        loader.config = new PickOptions();
        // With size 100, the 400×200 gallery image comes back at 200×100, with its shorter side at
        // the requested size.
        loader.config.size = 100;
        loader.uri = Uri.fromFile(gallery);
        loader.source = PickSource.GALLERY;
        Bitmap bitmap = loader.loadBitmap();
        assertEquals(200, bitmap.getWidth());
        assertEquals(100, bitmap.getHeight());

        loader.uri = Uri.fromFile(camera);
        loader.source = PickSource.CAMERA;
        // The camera source applies the EXIF rotation, so the same 200×100 result is turned to
        // 100×200.
        bitmap = loader.loadBitmap();
        assertEquals(100, bitmap.getWidth());
        assertEquals(200, bitmap.getHeight());
    }

    @Test
    public void closesBothStreamsAndGivesNoBitmapForAFileThatIsNoImage() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // Each open of the content uri returns a fresh stream over the PNG bytes. The stream is
        // added to open when created and removed when closed, so an empty list afterward proves
        // every opened stream was closed.
        byte[] png = Files.readAllBytes(writeImage(context, "streamed.png", Bitmap.CompressFormat.PNG).toPath());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        List<InputStream> open = new ArrayList<>();
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            InputStream in = new ByteArrayInputStream(png) {
                @Override
                public void close() {
                    open.remove(this);
                }
            };
            open.add(in);
            return in;
        });
        BitmapLoader loader = new BitmapLoader(context);
        loader.config = new PickOptions();
        loader.config.size = 100;
        loader.uri = uri;
        loader.source = PickSource.GALLERY;
        assertEquals(200, loader.loadBitmap().getWidth());
        assertTrue(open.isEmpty());

        File text = new File(context.getCacheDir(), "note.txt");
        Files.write(text.toPath(), "not an image".getBytes(StandardCharsets.UTF_8));
        // As on a device, data that is no image decodes to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        loader.uri = Uri.fromFile(text);
        // An explicit width and height are given for the file that is no image.
        loader.config.width = 100;
        loader.config.height = 50;
        assertNull(loader.loadBitmap());
    }

    /**
     * Writes a 400×200 ARGB bitmap at quality 90 into the cache dir, in the given format.
     */
    static File writeImage(Context context, String name, Bitmap.CompressFormat format) throws IOException {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(format, 90, out);
        }
        return file;
    }
}
