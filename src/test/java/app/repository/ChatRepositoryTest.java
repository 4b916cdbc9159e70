/*
 * Exercises ChatRepository's Parse callbacks against a Parse host, reading each callback's value
 * through ParseHost.Result. One test creates three chats, two of them with the user, gives one a
 * last message, and lists the user's chats. It also checks the unread hash in chatkit.prefs, reads
 * a single chat back, and saves, fetches (through the chatKeys cache) and deletes a key. The other
 * test checks that leaving a chat removes only that user from userIds.
 */
package app.repository;

import static org.junit.Assert.*;

import android.content.Context;

import app.model.Attachment;
import app.model.Chat2;
import app.model.ChatMessage;
import app.model.Key;
import com.parse.ParseQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatRepositoryTest {

    private final ChatRepository repository = ChatRepository.ChatRepositoryHolder.instance;

    /**
     * Saves a chat with the given members and checks that the save callback delivers the new
     * objectId.
     */
    private Chat2 newChat(String... userIds) throws Exception {
        Chat2 chat = new Chat2();
        chat.put("userIds", Arrays.asList(userIds));
        ParseHost.Result saved = new ParseHost.Result();
        chat.saveInBackground(new SaveChatCallback(repository, saved, chat));
        Object id = saved.get();
        assertEquals(chat.getObjectId(), id);
        return chat;
    }

    /**
     * Finds the first object of the type whose key equals the value, hands it to the callback and
     * returns what the callback delivered. The raw Class cast gets around ParseQuery's generic
     * bound.
     */
    private Object run(Class<?> type, String key, Object value, com.parse.GetCallback callback, ParseHost.Result result) throws Exception {
        ParseQuery.getQuery((Class) type).whereEqualTo(key, value).getFirstInBackground(callback);
        return result.get();
    }

    @Test
    public void fetchChatsAndKeys() throws Exception {
        String uid = ParseHost.login();
        Chat2 older = newChat(uid, "a-" + uid);
        Chat2 chat = newChat(uid, "b-" + uid);
        // The user is not a member of this chat, so it must not be listed.
        newChat("c-" + uid, "d-" + uid);

        ChatMessage message = new ChatMessage();
        message.put("text", "hello");
        message.setSenderId(uid);
        message.setAttachment(new Attachment("http://127.0.0.1/a.png", "photo", "a.png", 10, 0));
        message.createdAt = new Date();
        ParseHost.Result updated = new ParseHost.Result();
        // Sets a last message with an attachment on the second chat, so it is both created and
        // updated after the first one.
        run(Chat2.class, "objectId", chat.getObjectId(), new ChatUpdateCallback(repository, chat.getObjectId(), "h", 1, message, updated), updated);

        ParseHost.Result chats = new ParseHost.Result();
        repository.fetchChats(false, uid, 10, chats);
        List<Chat2> list = (List<Chat2>) chats.get();
        // Newest first, and only the two chats that include the user.
        assertEquals(Arrays.asList(chat.getObjectId(), older.getObjectId()), Arrays.asList(list.get(0).getObjectId(), list.get(1).getObjectId()));
        assertEquals(2, list.size());
        Context context = RuntimeEnvironment.getApplication();
        // A chat counts as changed (1) until its current hash is stored under "hash_map." plus its
        // id. Then hasChanged returns 0.
        assertEquals("unread until its hash is stored", 1, repository.hasChanged(chat.getObjectId(), context));
        context.getSharedPreferences("chatkit.prefs", Context.MODE_PRIVATE).edit().putString("hash_map." + chat.getObjectId(), repository.getHash(chat.getObjectId())).commit();
        assertEquals(0, repository.hasChanged(chat.getObjectId(), context));

        ParseHost.Result one = new ParseHost.Result();
        repository.fetchChat2(false, chat.getObjectId(), one);
        ChatMessage last = ((Chat2) one.get()).getLastMessage();
        assertEquals("hello", last.getText());
        assertEquals("http://127.0.0.1/a.png", last.getAttachment().getUrl());

        Key key = new Key();
        key.put("chatId", chat.getObjectId());
        key.put("userId", uid);
        key.put("key", "secret");
        ParseHost.Result saved = new ParseHost.Result();
        key.saveInBackground(new SaveKeyCallback(repository, chat.getObjectId(), key, saved));
        saved.get();
        // Emptying the cache forces fetchKey2 to query the server, and the fetched key must then
        // be cached under the chat id.
        repository.chatKeys.clear();
        ParseHost.Result fetched = new ParseHost.Result();
        repository.fetchKey2(false, chat.getObjectId(), uid, fetched);
        assertEquals("secret", ((Key) fetched.get()).getString("key"));
        assertEquals(key.getObjectId(), repository.chatKeys.get(chat.getObjectId()).getObjectId());

        ParseHost.Result deleted = new ParseHost.Result();
        // The callback deletes every key found for the user, so none remain.
        ParseQuery.getQuery(Key.class).whereEqualTo("userId", uid).findInBackground(new DeleteKeysCallback(repository, deleted));
        deleted.get();
        assertEquals(0, ParseQuery.getQuery(Key.class).whereEqualTo("userId", uid).count());
    }

    @Test
    public void leaveChat() throws Exception {
        String uid = ParseHost.login();
        Chat2 chat = newChat(uid, "other-" + uid);
        ParseHost.Result left = new ParseHost.Result();
        run(Chat2.class, "objectId", chat.getObjectId(), new LeaveChatCallback(repository, uid, left), left);
        Chat2 stored = ParseQuery.getQuery(Chat2.class).get(chat.getObjectId());
        assertEquals(Arrays.asList("other-" + uid), stored.getUserIds());
    }
}
