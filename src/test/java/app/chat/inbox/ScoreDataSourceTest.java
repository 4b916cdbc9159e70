/*
 * Pages feed posts of the given senders through ScoreDataSource, newest first. A fresh Parse user
 * is signed up, given a profile and three feed posts, and a PagedList with page size 2 is built on
 * synchronous executors. The second page is read only after loadAround asks for it.
 */
package app.chat.inbox;

import static org.junit.Assert.assertEquals;

import androidx.paging.PagedList;

import app.model.Feed;
import app.model.UserProfile;
import app.scores.model.Conversation;
import com.parse.ParseUser;
import com.stfalcon.chatkit.sample.common.data.model.Message;
import com.stfalcon.chatkit.sample.common.data.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Date;

/** The Lounge's paged source over the Parse host started by stubs/hosts.sh. */
@RunWith(RobolectricTestRunner.class)
public class ScoreDataSourceTest {

    @Test
    public void pagesFeedsOfTheSendersNewestFirst() throws Exception {
        ParseUser user = new ParseUser();
        // nanoTime keeps the username unique, so signUp does not clash with accounts left from
        // earlier runs.
        user.setUsername("pager-" + System.nanoTime());
        user.setPassword("secret");
        user.signUp();
        String uid = user.getObjectId();
        User author = new User(uid, "Pager", null, false);
        UserProfile profile = new UserProfile(author);
        profile.save();
        for (int i = 1; i <= 3; i++) {
            new Feed(new Message(String.valueOf(i), author, "post " + i, new Date()), profile.getObjectId()).save();
        }

        // Runnable::run for both fetch and notify makes each load finish before build() or
        // loadAround() returns, so the list can be read right away.
        PagedList<Conversation> list = new PagedList.Builder<>(new ScoreDataSource(Collections.singletonList(uid), null).create(),
                new PagedList.Config.Builder().setPageSize(2).setInitialLoadSizeHint(2).build())
                .setFetchExecutor(Runnable::run).setNotifyExecutor(Runnable::run).build();
        assertEquals(3, list.size());
        assertEquals("post 3", list.get(0).getLastMessage().getText().toString());
        assertEquals("post 2", list.get(1).getLastMessage().getText().toString());
        // Touching index 1, the end of the first page of 2, makes the list load the next page,
        // which holds "post 1".
        list.loadAround(1);
        assertEquals("post 1", list.get(2).getLastMessage().getText().toString());
    }
}
