/*
 * Hosts CropFragment in an activity whose intent data is a 400×200 PNG in the cache dir, runs
 * crop(), and checks the outcome. The cropped image must be stored in MediaStore as a JPEG, and
 * the activity must finish with RESULT_OK and that row's uri. The progress dialog must be gone
 * afterward. RxJava's io scheduler is swapped for a trampoline so the save runs synchronously.
 */
package app.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropFragmentTest {

    /**
     * Removes the scheduler override so the trampoline does not carry over into other tests.
     */
    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    @Test
    public void savesTheCropToMediaStoreAndReturnsItsUri() throws IOException {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class,
                new Intent().setData(Uri.fromFile(photo))).setup().get();
        CropFragment fragment = new CropFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The expected result is row 1 of the external images table.
        Uri row = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");

        // The io work runs inside crop() on the trampoline. Idling then delivers whatever it
        // posted to the main thread.
        fragment.crop();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals(row, shadowOf(activity).getResultIntent().getData());
        try (Cursor cursor = activity.getContentResolver().query(row, new String[] {"mime_type"}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("image/jpeg", cursor.getString(0));
        }
        // The "ProgressDialog" fragment must be removed once the save finishes.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ProgressDialog"));
    }
}
