/*
 * Passes a fetched chat to MessagesActivity.prepareChat. If the first fetch returns null, it
 * fetches the same objectId once more with the first argument false.
 */
package app.chat.callbacks;

import app.repository.ChatRepository;
import app.repository.RepositoryCallback;
import app.model.Chat2;

import com.melridor.instachat.MessagesActivity;

public class MessagesShowConversationCallback extends RepositoryCallback {

    private final MessagesActivity activity;
    private final String objectId;

    public MessagesShowConversationCallback(MessagesActivity activity, String objectId) {
        this.activity = activity;
        this.objectId = objectId;
    }

    @Override
    public void onSuccess(Object chat2) {
        if (chat2 == null) {
            // If this second fetch also returns null, nothing happens.
            ChatRepository.ChatRepositoryHolder.instance.fetchChat2(false, objectId, new RepositoryCallback() {
                @Override
                public void onSuccess(Object chat2) {
                    if (chat2 != null) {
                        MessagesActivity.prepareChat(activity, (Chat2) chat2);
                    }
                }
            });
        } else {
            MessagesActivity.prepareChat(activity, (Chat2) chat2);
        }
    }
}
