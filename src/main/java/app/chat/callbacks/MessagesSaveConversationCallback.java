package app.chat.callbacks;

import app.repository.ValueCallback;
import app.model.Chat2;
import app.chat.util.ChatUtils;

import com.melridor.instachat.MessagesActivity;

import java.util.Map;

public class MessagesSaveConversationCallback implements ValueCallback {

    private final MessagesActivity activity;
    private final Chat2 conversation;
    private final Map params;
    private final String conversationId;

    public MessagesSaveConversationCallback(MessagesActivity activity, Chat2 conversation, Map params, String conversationId) {
        this.activity = activity;
        this.conversation = conversation;
        this.params = params;
        this.conversationId = conversationId;
    }

    @Override
    public void onResult(Object object) {
        // The user details are copied first, so toDialog reads the copied values. The object
        // passed to onResult is ignored.
        ChatUtils.copyUserDetails(conversation, params, conversationId);
        activity.sendMessages(Chat2.toDialog(activity.getApplicationContext(), conversation, params, null, activity.chatKey));
    }
}
