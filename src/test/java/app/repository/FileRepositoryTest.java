package app.repository;

import static org.junit.Assert.*;

import com.parse.ParseCloud;
import com.parse.ParseFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FileRepositoryTest {

    private static String store(String name) throws Exception {
        ParseFile file = new ParseFile(name, "data".getBytes());
        file.save();
        assertEquals(200, status(file.getUrl()));
        return file.getUrl();
    }

    private static int status(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("X-Parse-Application-Id", "instachat");
        return connection.getResponseCode();
    }

    @Test
    public void deleteFolderAndFile() throws Exception {
        ParseHost.login();
        String folder = String.valueOf(System.currentTimeMillis());
        String first = store(folder + "_a.txt");
        String second = store(folder + "_b.txt");
        String other = store("x" + folder + ".txt");

        FileRepository repository = FileRepository.FileRepositoryHolder.instance;
        Map<String, Object> params = new HashMap<>();
        params.put("folderName", folder + "_");
        ParseHost.Result deleted = new ParseHost.Result();
        ParseCloud.callFunctionInBackground("deleteFolder", params, new DeleteFolderCallback(repository, deleted));
        assertEquals(2, ((Number) deleted.get()).intValue());
        assertEquals(404, status(first));
        assertEquals(404, status(second));

        ParseHost.Result one = new ParseHost.Result();
        repository.deleteFile(other, one);
        one.get();
        assertEquals(404, status(other));
    }
}
