/*
 * Sends the saved conversation into the messages screen as a dialog once the save callback fires.
 */
package app.chat.callbacks;

import app.repository.ValueCallback;
import app.model.Chat2;
import app.chat.util.ChatUtils;

import com.melridor.instachat.MessagesActivity;

import java.util.Map;

public class MessagesSaveConversationCallback implements ValueCallback {

    private final MessagesActivity activity;
    private final Chat2 conversation;
    private final Map userProfiles;
    private final String myUid;

    public MessagesSaveConversationCallback(MessagesActivity activity, Chat2 conversation, Map userProfiles, String myUid) {
        this.activity = activity;
        this.conversation = conversation;
        this.userProfiles = userProfiles;
        this.myUid = myUid;
    }

    @Override
    public void onResult(Object object) {
        // User details are copied first so that toDialog builds the dialog from the filled-in
        // conversation.
        ChatUtils.copyUserDetails(conversation, userProfiles, myUid);
        // toDialog gets the application context, the profiles, null and the activity's chatKey.
        activity.sendMessages(Chat2.toDialog(activity.getApplicationContext(), conversation, userProfiles, null, activity.chatKey));
    }
}
