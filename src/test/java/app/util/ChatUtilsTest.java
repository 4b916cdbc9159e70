/*
 * Checks two ChatUtils helpers under Robolectric. enqueueDownload must give DownloadManager a
 * request whose destination is the given Uri, read back through the shadow by the returned id.
 * extractZip must surface a failure to write an entry as UncheckedIOException rather than skip the
 * entry.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UncheckedIOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatUtilsTest {

    @Test
    public void enqueueDownloadSavesToTheGivenDestination() {
        Uri dest = Uri.parse("file:///sdcard/Download/photo.png");
        // Nothing is downloaded; the shadow only records the request under the returned id.
        long id = ChatUtils.enqueueDownload("http://127.0.0.1/photo.png", "Photo", dest);

        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(dest, shadowOf(shadowOf(downloads).getRequest(id)).getDestination());
    }

    @Test
    public void extractZipReportsAnEntryItCannotWrite() throws Exception {
        // The file's folder has no entry of its own, so the file can't be written.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("art/bird.png"));
            out.write(1);
        }
        // The app's files dir is the extraction root, so the entry would land in a subfolder that
        // does not exist there.
        File dir = RuntimeEnvironment.getApplication().getFilesDir();

        // The archive bytes come from a stream closed by the try block above, so the zip is
        // complete before extraction starts.
        assertThrows(UncheckedIOException.class, () -> ChatUtils.extractZip(new ByteArrayInputStream(zip.toByteArray()), dir));
    }
}
