/*
 * Finds the two-person chat between senderId and the other side, then loads it into the messages
 * screen. It first searches the given result, then fetches up to 100 chats for otherUserId and
 * searches those. If neither search matches, it registers a receiver that recreates the screen
 * when a matching message arrives. A match sets activity.chatId before
 * MessagesShowConversationCallback loads the chat.
 */
package app.chat.callbacks;

import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.repository.ChatRepository;
import app.repository.RepositoryCallback;
import app.model.Chat2;

import com.melridor.instachat.MessagesActivity;

import java.util.List;

public class MessagesOpenChatCallback extends RepositoryCallback {

    private final MessagesActivity activity;
    private final String senderId;
    private final String otherUserId;

    public MessagesOpenChatCallback(MessagesActivity activity, String senderId, String otherUserId) {
        this.activity = activity;
        this.senderId = senderId;
        this.otherUserId = otherUserId;
    }

    @Override
    public void onSuccess(Object object) {
        List<Chat2> chats = (List<Chat2>) object;
        for (Chat2 chat: chats) {
            // Both checks are needed. Members [X, senderId] match, but [X, Y, senderId] does not
            // because its size is 3.
            if (chat.getUserIds().contains(senderId) && chat.getUserIds().size() == 2) {
                activity.chatId = chat.getObjectId();
                ChatRepository.ChatRepositoryHolder.instance.fetchChat2(true, activity.chatId, new MessagesShowConversationCallback(activity, activity.chatId));
                return;
            }
        }
        // Look for the chat among the other user's chats
        ChatRepository.ChatRepositoryHolder.instance.fetchChats(false, otherUserId, 100, new RepositoryCallback() {
            @Override
            public void onSuccess(Object object) {
                List<Chat2> chats = (List<Chat2>) object;
                for (Chat2 chat: chats) {
                    if (chat.getUserIds().contains(senderId) && chat.getUserIds().size() == 2) {
                        activity.chatId = chat.getObjectId();
                        ChatRepository.ChatRepositoryHolder.instance.fetchChat2(true, activity.chatId, new MessagesShowConversationCallback(activity, activity.chatId));
                        return;
                    }
                }
                // Recreate the screen once a message from the participant arrives
                activity.updateReceiver = new MessagesRecreateReceiver(activity);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.melridor.instachat.RECV_MSG");
                LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(activity.updateReceiver, intentFilter);
            }
        });
    }
}
