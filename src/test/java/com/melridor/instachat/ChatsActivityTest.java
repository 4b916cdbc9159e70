/*
 * Tests the chats list screen against a live Parse server. Each test opens the screen and stores a
 * chat between its user and a second user, Ann, with her message as the last one. It then makes
 * the list reload. One test follows that chat through its row, the pinned and locked filters, a
 * locked open that needs the passcode, and a reply that leaves it read. The other leaves the chat
 * with blocking, then writes to Ann again, which makes a new chat. Waiting uses
 * MessagesActivityTest.await.
 */
package com.melridor.instachat;

import static com.melridor.instachat.MessagesActivityTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.data.model.Post;
import app.dialog.PasscodeDialog;
import app.model.Chat2;
import app.model.ChatMessage;
import app.repository.ChatRepository;
import app.util.ChatUtils;

import com.parse.ParseQuery;
import com.stfalcon.chatkit.messages.MessageInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/** The chats tab against the Parse host started by stubs/hosts.sh. */
@RunWith(RobolectricTestRunner.class)
public class ChatsActivityTest {

    /**
     * Set by openWithChatFromAnn, which each test calls first.
     */
    private ChatsActivity screen;
    private String annId, myId;
    private Chat2 chat;

    /** The app's user opens the tab; then Ann's chat with them, her last message in it, is stored. */
    private void openWithChatFromAnn() throws Exception {
        annId = MessagesActivityTest.otherUser("Ann");
        screen = Robolectric.buildActivity(ChatsActivity.class).setup().get();
        // The adapter is awaited before the screen's current user is read.
        await(() -> screen.dialogsAdapter != null);
        myId = screen.getCurrentUser().getId();
        ChatMessage last = new ChatMessage();
        last.put("text", "are you there?");
        last.setSenderId(annId);
        chat = new Chat2();
        List<String> userIds = Arrays.asList(annId, myId);
        chat.put("userIds", userIds);
        // The last message is stored on the chat as JSON.
        chat.put("lastMessage", ChatMessage.toJson(last));
        // The ACL is built for both user ids, so the screen's user can read the chat.
        chat.setACL(ChatRepository.ChatRepositoryHolder.instance.createAcl(userIds));
        chat.save();
        // Back from a conversation that changed something: the list is loaded again.
        screen.onActivityResult(101, Activity.RESULT_OK, null);
        // The count of 1 confirms that only this new chat is listed for the fresh user.
        await(() -> !screen.isProgress() && screen.dialogsAdapter.getItemCount() == 1);
    }

    /**
     * The list is measured and laid out by hand at 480 by 800, so its first row exists as a child
     * view.
     */
    private View row() {
        screen.dialogsList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.dialogsList.layout(0, 0, 480, 800);
        return screen.dialogsList.getChildAt(0);
    }

    /**
     * Waits for the passcode dialog, confirms the given code and waits until the dialog is gone,
     * whether or not the code was right.
     */
    private void enterPasscode(String passcode) throws Exception {
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("dialog_passcode") != null);
        PasscodeDialog dialog = (PasscodeDialog) screen.getSupportFragmentManager().findFragmentByTag("dialog_passcode");
        dialog.passcodeInput.setText(passcode);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("dialog_passcode") == null);
    }

    @Test
    public void chatListedWithBadgeAndUnreadCountOpensLockedOnlyWithThePasscode() throws Exception {
        openWithChatFromAnn();
        ChatUtils.getUserPrefs().setChatLocked(chat.getObjectId(), true);
        // Only the MD5 hash of the passcode is stored in the prefs.
        ChatUtils.getUserPrefs().prefs.edit().putString("passcode_hash", app.chat.util.ChatUtils.md5Hash("1234")).commit();
        // Refreshing redraws the row with the lock state set after loading.
        screen.refreshDialogs();

        TextView name = row().findViewById(R.id.dialogName);
        assertEquals("Ann", name.getText().toString());
        assertEquals("are you there?", ((TextView) row().findViewById(R.id.dialogLastMessage)).getText().toString());
        assertEquals("1", ((TextView) row().findViewById(R.id.dialogUnreadBubble)).getText().toString());
        assertEquals(1, ((LayerDrawable) name.getCompoundDrawables()[2]).getNumberOfLayers());

        // The filters: a locked chat is not pinned.
        shadowOf(screen).clickMenuItem(R.id.filter_pinned);
        assertEquals(0, screen.dialogsAdapter.getItemCount());
        shadowOf(screen).clickMenuItem(R.id.filter_locked);
        assertEquals(1, screen.dialogsAdapter.getItemCount());

        row().performClick();
        // A wrong code shows the error toast and opens nothing.
        enterPasscode("0000");
        assertEquals(screen.getString(R.string.err_passcode), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        row().performClick();
        // The right code opens the conversation with the chat's id and clears its unread count.
        enterPasscode("1234");
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(MessagesActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(chat.getObjectId(), opened.getStringExtra("chatId"));
        assertEquals(0, screen.dialogs.get(0).getUnreadCount());

        // Ann answers in the open chat (her app delivers it and makes it the chat's last message);
        // back on the list, reloaded at once, the chat is read.
        ActivityController<MessagesActivity> messages = Robolectric.buildActivity(MessagesActivity.class, opened).setup();
        // The conversation screen is started with the same intent the list produced.
        await(() -> messages.get().viewModel != null);
        Post answer = new Post(null, chat.getObjectId(), "yes", null, new Date(), annId, myId, UUID.randomUUID().toString());
        // The reply arrives as the receive broadcast, with the sender id lower-cased and the post
        // as JSON.
        LocalBroadcastManager.getInstance(App.appContext).sendBroadcast(new Intent("com.melridor.instachat.RECV_MSG")
                .putExtra("from", annId.toLowerCase()).putExtra("msg", App.gson.toJson(answer)));
        ChatMessage last = new ChatMessage();
        last.put("text", "yes");
        last.setSenderId(annId);
        chat.put("lastMessage", ChatMessage.toJson(last));
        chat.save();
        // The conversation reports a change with RESULT_OK, and the list answers that in
        // onActivityResult by reloading.
        await(() -> shadowOf(messages.get()).getResultCode() == Activity.RESULT_OK && !messages.get().historyItems.isEmpty());
        messages.pause().stop().destroy();
        screen.onActivityResult(101, Activity.RESULT_OK, null);
        await(() -> !screen.isProgress());
        assertEquals("yes", screen.dialogs.get(0).getLastMessage().getText());
        assertEquals(0, screen.dialogs.get(0).getUnreadCount());
    }

    @Test
    public void leftChatIsGoneFromTheListAndTheServerAndItsUserBlocked() throws Exception {
        openWithChatFromAnn();
        row().performLongClick();
        AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 2 of the long-press list leads to the leave dialog.
        actions.getListView().performItemClick(null, 2, 2);
        actions.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle lets the action dialog close and the leave dialog open before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog leave = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) leave.findViewById(R.id.block_cb)).setChecked(true);
        leave.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> screen.dialogsAdapter.getItemCount() == 0);
        chat.fetch();
        // Leaving removes only the user's own id from the stored chat; Ann's id stays.
        assertEquals(List.of(annId), chat.getUserIds());
        // The checked box also adds Ann to the blocked users in the prefs.
        assertTrue(ChatUtils.getUserPrefs().getBlockedUsers().contains(annId));

        // Writing to Ann again starts a new chat of the two.
        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class, new Intent().putExtra("userId", annId)).setup().get();
        await(() -> messages.updateReceiver != null || messages.viewModel != null);
        MessageInput input = messages.findViewById(R.id.input);
        input.getInputEditText().setText("hello again");
        input.getButton().performClick();
        await(() -> messages.viewModel != null);
        // The new chat lists the sender first, then Ann.
        assertEquals(List.of(myId, annId), ParseQuery.getQuery(Chat2.class).get(messages.chatId).getUserIds());
    }
}
