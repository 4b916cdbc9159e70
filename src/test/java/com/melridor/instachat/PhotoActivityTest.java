/*
 * Robolectric tests of the photo viewer against a Parse host. Each test logs in anonymously,
 * uploads a one-color PNG with upload and opens PhotoActivity with the file's URL as the "url"
 * extra. It then polls with await until the image view holds a bitmap of that color. One test then
 * presses download and checks the result handed back; the other leaves and returns to the screen
 * before the wait.
 */
package com.melridor.instachat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.parse.ParseAnonymousUtils;
import com.parse.ParseFile;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The photo viewer against images stored on the Parse host (bash stubs/hosts.sh). */
@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    @Test
    public void showsThePhotoAndHandsBackItsUrl() throws Exception {
        // Blocks until the anonymous login finishes, so the upload and the activity run with a
        // current Parse user.
        ParseAnonymousUtils.logInInBackground().waitForCompletion();
        String url = upload("photo.png", Color.BLUE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
                .putExtra("url", url);
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        // Checking a pixel's color, not only the drawable type, shows that this upload's image is
        // the one on screen.
        await(() -> activity.photoView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) activity.photoView.getDrawable()).getBitmap().getPixel(1, 1) == Color.BLUE);

        // The download item is expected to finish the activity with RESULT_OK and the same URL as
        // the result's data string.
        shadowOf(activity).clickMenuItem(R.id.action_download);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(url, shadowOf(activity).getResultIntent().getDataString());
    }

    @Test
    public void fullImageLeftBeforeItLoadedLoadsOnReturn() throws Exception {
        ParseAnonymousUtils.logInInBackground().waitForCompletion();
        String url = upload("again.png", Color.RED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
                .putExtra("url", url);
        ActivityController<PhotoActivity> controller = Robolectric.buildActivity(PhotoActivity.class, intent).setup();
        // The full leave-and-return cycle runs right after setup, before the image has had time to
        // arrive, so the wait below proves it still shows after the return.
        controller.pause().stop().restart().resume();
        PhotoActivity activity = controller.get();
        await(() -> activity.photoView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) activity.photoView.getDrawable()).getBitmap().getPixel(1, 1) == Color.RED);
    }

    /**
     * Builds an 8x8 ARGB bitmap filled with the color, compresses it to PNG bytes, saves them as a
     * ParseFile and returns the file's URL. The save blocks, so the URL is set when this returns.
     */
    static String upload(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        ParseFile file = new ParseFile(name, png.toByteArray());
        file.save();
        return file.getUrl();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // The poll gives up after 20 seconds with "timed out". Each round runs 20 ms of queued
        // main-looper work, then sleeps 20 ms of real time so background network threads can
        // progress.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
