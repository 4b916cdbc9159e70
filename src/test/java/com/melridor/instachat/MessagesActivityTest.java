/*
 * Tests the chat screen against live Parse and XMPP servers, with a second XmppConnection acting
 * as the other user's device and keeping each message body it receives. The first test sends a
 * first message, which creates the chat, then has the other device answer and checks that the
 * answer is shown, stored and confirmed. The second test leaves the recipient offline, so the
 * message is parked on the server and then drained when she opens the chat. After each test,
 * tearDown shuts down whichever of the service and the other device were started.
 */
package com.melridor.instachat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.chat.inbox.ChatRepository;
import app.data.model.Post;
import app.model.Chat2;
import app.model.ChatMessage;
import app.model.UserProfile;
import app.repository.AppUtils;
import app.repository.UserRepository;
import app.xmpp.XmppConnection;

import com.melridor.chatkit.ChatKit;
import com.melridor.instachat.service.XmppService;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.sample.common.data.model.User;

import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.packet.Message;
import org.jxmpp.jid.EntityBareJid;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * A conversation between the app's user and another user on another device, over the Parse and
 * XMPP hosts started by stubs/hosts.sh.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesActivityTest {

    /**
     * Only the first test starts the service, so this can be null at teardown.
     */
    private ServiceController<XmppService> service;
    private XmppConnection otherDevice;
    /**
     * The list is copy-on-write because the XMPP callback adds to it from a connection thread
     * while the test thread streams over it.
     */
    private final List<String> otherReceived = new CopyOnWriteArrayList<>();

    /**
     * Unlike the lounge test's helper, this allows 30 s and runs only tasks already due on the
     * main looper, without moving its clock.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A new user with a profile named name on the server; returns its id, logged out again. */
    static String otherUser(String name) throws Exception {
        String id = AppTest.login().getObjectId();
        UserProfile profile = new UserProfile(new User(id, name, null, false));
        profile.setACL(UserRepository.InstanceHolder.INSTANCE.createPublicAcl());
        profile.save();
        ParseUser.logOut();
        return id;
    }

    /** The other user's device: its own XMPP account, keeping what reaches it. */
    private void otherDevice(String id) throws Exception {
        otherDevice = new XmppConnection(null) {
            @Override
            public void newIncomingMessage(EntityBareJid from, Message message, Chat chat) {
                // Only message bodies are kept, and the tests match them by substring.
                otherReceived.add(message.getBody());
            }
        };
        otherDevice.username = id.toLowerCase();
        otherDevice.password = "secret";
        otherDevice.connectAndLogin();
        assertTrue(otherDevice.connectAndLogin());
    }

    @After
    public void tearDown() {
        // Either may be null if a test failed early or, for the service, never started it.
        if (service != null) service.destroy();
        if (otherDevice != null) otherDevice.connection.disconnect();
    }

    @Test
    public void firstMessageCreatesTheChatAndMessagesGoBothWays() throws Exception {
        String annId = otherUser("Ann");
        otherDevice(annId);

        ActivityController<MessagesActivity> controller = Robolectric.buildActivity(MessagesActivity.class,
                new Intent().putExtra("userId", annId)).setup();
        MessagesActivity screen = controller.get();
        // No chat with Ann yet: the screen waits for one.
        await(() -> screen.updateReceiver != null);
        String myId = screen.getCurrentUser().getId();
        // Once the screen waits for the chat, the user id goes to ChatKit before the service
        // starts and the connect broadcast is sent. The message is sent only after the connection
        // is authenticated.
        ChatKit.InstanceHolder.INSTANCE.setUserId(myId);
        service = Robolectric.buildService(XmppService.class).create().startCommand(0, 1);
        AppUtils.sendConnectBroadcast(screen);
        await(() -> service.get().xmppConnection.connection.isAuthenticated());

        MessageInput input = screen.findViewById(R.id.input);
        input.getInputEditText().setText("hello Ann");
        input.getButton().performClick();
        await(() -> otherReceived.stream().anyMatch(m -> m.contains("hello Ann")));
        // Sending a message clears the input.
        assertEquals("", input.getInputEditText().getText().toString());
        // screen.chatId now names the chat created by the first message, which lists both users.
        Chat2 chat = ParseQuery.getQuery(Chat2.class).get(screen.chatId);
        assertTrue(chat.getUserIds().containsAll(List.of(myId, annId)));
        // The title is the other user's profile name.
        assertEquals("Ann", screen.getTitle().toString());

        // Ann's answer, as her app sends it: shown in the open conversation, stored, confirmed.
        String uid = UUID.randomUUID().toString();
        // A random uid marks this message, so its stored copy and its confirmation can be found.
        Post answer = new Post(null, screen.chatId, "hi there", null, new Date(), annId, myId, uid);
        // Her app's message is the Post serialised to JSON with App.gson and sent to the user's
        // id.
        otherDevice.sendMessage(App.gson.toJson(answer), myId);
        await(() -> shown(screen, "hi there"));
        assertTrue(shown(screen, "hello Ann"));
        assertEquals(screen.chatId, ChatRepository.RepositoryHolder.INSTANCE.messageDao.findByUid(uid).body);
        // The confirmation sent back to Ann carries the message's uid.
        await(() -> otherReceived.stream().anyMatch(m -> m.contains(uid)));
        // The chats list reloads when the screen returns.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).getResultCode());
        controller.pause().stop().destroy();
    }

    @Test
    public void undeliveredMessageWaitsOnTheServerUntilTheOtherUserOpensTheChat() throws Exception {
        ParseUser.logOut();
        // Unlike otherUser, Ann gets a username and password, so she can log in again later.
        ParseUser ann = new ParseUser();
        String annName = "ann" + UUID.randomUUID();
        ann.setUsername(annName);
        ann.setPassword("secret");
        ann.signUp();
        String annId = ann.getObjectId();
        UserProfile profile = new UserProfile(new User(annId, "Ann", null, false));
        profile.setACL(UserRepository.InstanceHolder.INSTANCE.createPublicAcl());
        profile.save();
        ParseUser.logOut();

        // Ann is offline: nothing confirms the message, so after 5 s it is saved to Parse.
        ActivityController<MessagesActivity> controller = Robolectric.buildActivity(MessagesActivity.class,
                new Intent().putExtra("userId", annId)).setup();
        MessagesActivity screen = controller.get();
        await(() -> screen.updateReceiver != null);
        MessageInput input = screen.findViewById(R.id.input);
        input.getInputEditText().setText("are you there?");
        input.getButton().performClick();
        await(() -> screen.viewModel != null && shown(screen, "are you there?"));
        String chatId = screen.chatId;
        // Advancing the main looper's clock by 5 s runs the timer that saves the unconfirmed
        // message to Parse.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ParseQuery<ChatMessage> kept = ParseQuery.getQuery(ChatMessage.class).whereEqualTo("chatId", chatId);
        await(() -> count(kept) == 1);
        controller.pause().stop().destroy();

        // Ann opens the chat: the message leaves the server for her store.
        long before = MessagesActivity.lastSyncTime;
        ParseUser.logIn(annName, "secret");
        screen.getSharedPreferences("chatkit.prefs", 0).edit().putString("privateKey", "unused").commit();
        MessagesActivity annScreen = Robolectric.buildActivity(MessagesActivity.class,
                new Intent().putExtra("chatId", chatId)).setup().get();
        await(() -> MessagesActivity.lastSyncTime > before);
        // Syncing takes the message off the server and shows it on Ann's screen.
        assertEquals(0, count(kept));
        assertTrue(shown(annScreen, "are you there?"));
    }

    private static int count(ParseQuery<ChatMessage> query) {
        try {
            // The exception is wrapped so count fits inside await's BooleanSupplier.
            return query.count();
        } catch (com.parse.ParseException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean shown(MessagesActivity screen, String text) {
        // Outside a window the list lays out no rows, so it is measured and laid out here at 480
        // by 800, and only rows within that area are checked.
        screen.messagesList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.messagesList.layout(0, 0, 480, 800);
        for (int i = 0; i < screen.messagesList.getChildCount(); i++) {
            TextView view = screen.messagesList.getChildAt(i).findViewById(R.id.messageText);
            // The text must match exactly, not as a substring.
            if (text.equals(view.getText().toString())) return true;
        }
        return false;
    }
}
