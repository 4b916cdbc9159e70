package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatUtilsTest {

    @Test
    public void enqueueDownloadSavesToTheGivenDestination() {
        Uri dest = Uri.parse("file:///sdcard/Download/photo.png");
        long id = ChatUtils.enqueueDownload("http://127.0.0.1/photo.png", "Photo", dest);

        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(dest, shadowOf(shadowOf(downloads).getRequest(id)).getDestination());
    }
}
