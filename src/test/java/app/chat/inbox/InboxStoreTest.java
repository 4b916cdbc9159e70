/*
 * Drives ChatRepository's local message tasks the way the messages screen does, with AsyncTask
 * background work run inline and broadcasts delivered by idling the main looper. Outgoing messages
 * are captured from SEND_MSG broadcasts, and a peer is simulated by broadcasting RECV_MSG. The
 * tests cover storing and queuing a sent message until its echo comes back, the five-second
 * fallback that saves it on Parse, answering a received message only once, and paged loading,
 * update and delete.
 */
package app.chat.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.parse.ParseAnonymousUtils;
import com.parse.ParseUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.data.model.Post;
import app.model.ChatMessage;
import app.repository.RepositoryCallback;

/** The local message store as the messages screen drives it: tasks, broadcasts and the echo. */
@RunWith(RobolectricTestRunner.class)
public class InboxStoreTest {

    /**
     * Every SEND_MSG intent in arrival order. The tests count it to prove that a step sent exactly
     * one message, or none.
     */
    private final List<Intent> sent = new ArrayList<>();
    private ChatRepository repo;
    /**
     * The last value given to callback.onSuccess. It is reset by hand when a test needs to see
     * that a callback delivered null.
     */
    private Object result;

    @Before
    public void setUp() {
        // Background steps run on the calling thread, so database writes are done when execute()
        // returns. Results reach callbacks only after the main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        repo = ChatRepository.RepositoryHolder.INSTANCE;
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter("com.melridor.instachat.SEND_MSG"));
    }

    /**
     * Sends the payload as if it came from "peer". Idling is needed because LocalBroadcastManager
     * delivers on the main looper.
     */
    private void receive(String msg) {
        Intent intent = new Intent("com.melridor.instachat.RECV_MSG").putExtra("from", "peer");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent.putExtra("msg", msg));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private final RepositoryCallback callback = new RepositoryCallback() {
        @Override
        public void onSuccess(Object data) {
            result = data;
        }
    };

    /**
     * A message from "me" with a fixed uid and createdAt, so that ordering and uid lookups are
     * predictable.
     */
    private ChatMessage message(String text, String uid, long time) {
        ChatMessage m = new ChatMessage();
        m.put("text", text);
        m.setSenderId("me");
        m.setUid(uid);
        m.createdAt = new Date(time);
        return m;
    }

    @Test
    public void sentMessageIsStoredQueuedAndDeliveredByTheEcho() {
        Post post = new Post(null, "chat-s", "hello", null, new Date(), "me", "peer", "uid-s1");
        new SendMessageTask(repo, repo.new PendingMessage(post, new ChatMessage()), "peer", callback).execute();
        shadowOf(Looper.getMainLooper()).idle();
        Post stored = repo.messageDao.findByUid("uid-s1");
        // The callback gets the new row id as a string. A likes value of 0 marks the row as stored
        // but not yet confirmed, and the uid waits in pendingMessages for its echo.
        assertEquals(String.valueOf(stored.postId), result);
        assertEquals(0, stored.likes);
        assertTrue(repo.pendingMessages.containsKey("uid-s1"));
        assertEquals(1, sent.size());

        // Feeding the sent payload back plays the peer's echo. The row moves to likes 2, leaves
        // the pending map, and the echo itself is not answered, so the send count stays at 1.
        receive(sent.get(0).getStringExtra("msg"));
        assertEquals(2, repo.messageDao.findByUid("uid-s1").likes);
        assertFalse(repo.pendingMessages.containsKey("uid-s1"));
        assertEquals(1, sent.size());
    }

    @Test
    public void undeliveredMessageIsSavedOnParseAfterFiveSeconds() throws Exception {
        // An anonymous Parse session is needed for the fallback save to the server.
        ParseUser.logOut();
        ParseAnonymousUtils.logInInBackground().waitForCompletion();
        ChatMessage request = message("later", "uid-f1", 1000);
        Post post = new Post(null, "chat-f", "later", null, new Date(), "me", "peer", "uid-f1");
        new SendMessageTask(repo, repo.new PendingMessage(post, request), "peer", null).execute();
        // Five seconds of looper time fire the delivery timeout, which empties the pending map.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(repo.pendingMessages.isEmpty());
        // The Parse save finishes off the main looper, so this polls for up to about 20 seconds
        // until likes becomes 1, the mark for a row saved on the server.
        for (int i = 0; i < 1000 && repo.messageDao.findByUid("uid-f1").likes != 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Post saved = repo.messageDao.findByUid("uid-f1");
        assertEquals(1, saved.likes);
        assertEquals(request.getObjectId(), saved.title);
        assertEquals("chat-f", request.getString("chatId"));
    }

    @Test
    public void receivedMessageIsStoredAndAnsweredOnceThenDeleted() {
        // A peer message with likes 0. The assertions show that body is stored as the chat id,
        // author as the text and location as the uid.
        String json = "{\"body\":\"chat-r\",\"author\":\"hi\",\"createdAt\":null,\"imageUrl\":\"peer\",\"location\":\"uid-r1\",\"likes\":0}";
        receive(json);
        // The duplicate is neither stored again nor answered again: one row and one reply.
        receive(json);
        assertEquals("hi", repo.messageDao.findByUid("uid-r1").author);
        assertEquals(1, repo.messageDao.countByChat("chat-r"));
        assertEquals(1, sent.size());

        // A likes value of 3 from the peer deletes the matching row. It is the same value the
        // delete task sends.
        receive(json.replace("\"likes\":0", "\"likes\":3"));
        assertNull(repo.messageDao.findByUid("uid-r1"));
    }

    @Test
    public void savedMessagesLoadNewestFirstUpdateAndDelete() {
        // createdAt values of 1000, 2000 and 3000 make the newest-first order checkable.
        new SaveMessagesTask(repo, new ChatMessage[]{message("one", "uid-p1", 1000), message("two", "uid-p2", 2000),
                message("three", "uid-p3", 3000)}, "chat-p", "peer").execute();
        // A null cursor loads the newest page. With page size 2 that is "three", then "two".
        new LoadMessagesTask(repo, null, "chat-p", 2, callback).execute();
        shadowOf(Looper.getMainLooper()).idle();
        List<ChatMessage> page = (List<ChatMessage>) result;
        assertEquals("three", page.get(0).getText());
        assertEquals("two", page.get(1).getText());
        // Using the createdAt of "two" (2000) as the cursor returns only older rows, here just
        // "one".
        new LoadMessagesTask(repo, page.get(1).createdAt, "chat-p", 2, callback).execute();
        shadowOf(Looper.getMainLooper()).idle();
        ChatMessage first = ((List<ChatMessage>) result).get(0);
        assertEquals("one", first.getText());

        first.put("text", "uno");
        // No idle is needed: the write runs inline, and the text lands in the author column.
        new UpdateMessagesTask(repo, new ChatMessage[]{first}, "chat-p", "peer").execute();
        assertEquals("uno", repo.messageDao.findByUid("uid-p1").author);

        // Deleting a stored row also tells the peer, with a likes 3 payload.
        new DeleteMessageTask(repo, String.valueOf(first.id), null, callback, "peer").execute();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(repo.messageDao.findByUid("uid-p1"));
        assertTrue(sent.get(0).getStringExtra("msg").contains("\"likes\":3"));
        // Deleting it again finds no row: nothing more is sent, and the delete still answers.
        result = "pending";
        new DeleteMessageTask(repo, String.valueOf(first.id), null, callback, "peer").execute();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(result);
        assertEquals(1, sent.size());
        // Removes every row of the chat.
        new DeleteByIdTask(repo, "chat-p", callback).execute();
        assertEquals(0, repo.messageDao.countByChat("chat-p"));
    }
}
