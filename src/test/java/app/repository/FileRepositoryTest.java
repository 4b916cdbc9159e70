/*
 * Checks that deleting a freshly saved Parse file through the file repository singleton reports
 * success. After an anonymous login, a file with a time-stamped name is saved, and its URL is
 * passed to deleteFile.
 */
package app.repository;

import static org.junit.Assert.assertEquals;

import com.parse.ParseFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileRepositoryTest {

    @Test
    public void deleteFileAnswersTheCaller() throws Exception {
        ParseHost.login();
        ParseFile file = new ParseFile("x" + System.currentTimeMillis() + ".txt", "data".getBytes());
        file.save();
        ParseHost.Result deleted = new ParseHost.Result();
        FileRepository.FileRepositoryHolder.instance.deleteFile(file.getUrl(), deleted);
        assertEquals(true, deleted.get());
    }
}
