/*
 * Checks that formatFileSize treats 1024 bytes as one kilobyte and prints it as "1 KB".
 */
package app.chat.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatUtilsTest {

    @Test
    public void fileOfOneKilobyteIsShownAsOneKb() {
        assertEquals("1 KB", ChatUtils.formatFileSize(1024));
    }
}
