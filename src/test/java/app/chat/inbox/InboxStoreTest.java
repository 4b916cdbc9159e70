package app.chat.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melridor.instachat.core.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

import app.chat.inbox.dao.InboxDao;
import app.data.model.Post;
import app.data.model.Summary;

@RunWith(RobolectricTestRunner.class)
public class InboxStoreTest {

    @Test
    public void storesReadsUpdatesAndDeletes() {
        AppDatabase.instance = null;
        InboxDao dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).messageDao();
        Post a = new Post(null, "c1", "hi", new Summary("u", "b", "n", 5, 1), new Date(1000), "me", "you", "uid-a");
        long id = dao.insertMessage(a);
        dao.insertMessage(new Post(null, "c1", "later", null, new Date(2000), "me", "you", "uid-b"));
        assertEquals(-1, dao.insertMessage(new Post(null, "c1", "dup", null, new Date(3000), "me", "you", "uid-a")));
        List<Post> page = dao.getLatestMessages("c1", 10);
        assertEquals(2, page.size());
        assertEquals("later", page.get(0).author);
        assertEquals("n", page.get(1).summary.tag);
        Post p = dao.getMessageById(id);
        p.likes = 2;
        dao.updateMessage(p);
        assertEquals(2, dao.findByUid("uid-a").likes);
        dao.deleteMessage(p);
        assertNull(dao.findByUid("uid-a"));
        assertEquals(1, dao.countByChat("c1"));
    }
}
