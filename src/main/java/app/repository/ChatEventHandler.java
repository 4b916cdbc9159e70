/*
 * Receives live-query events for chat messages and forwards each one through
 * ChatRepository.dispatchEvent. When a message carries an attachment, dispatch waits until
 * AttachmentFetchCallback has fetched that attachment; otherwise it happens at once on this call.
 */
package app.repository;

import app.model.ChatMessage;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.livequery.SubscriptionHandling;

public class ChatEventHandler implements SubscriptionHandling.HandleEventsCallback {
    public final ChatRepository chatRepository;
    public final RepositoryCallback callback;

    public ChatEventHandler(ChatRepository chatRepository, RepositoryCallback callback) {
        this.chatRepository = chatRepository;
        this.callback = callback;
    }

    @Override
    public void onEvents(ParseQuery query, SubscriptionHandling.Event event, ParseObject object) {
        // The subscription must deliver ChatMessage objects, otherwise this cast throws.
        ChatMessage message = (ChatMessage) object;

        if (message.getAttachment() != null) {
            message.getAttachment().fetchIfNeededInBackground(new AttachmentFetchCallback(this, event, message));
        } else {
            ChatRepository.dispatchEvent(this.chatRepository, event, message, this.callback);
        }
    }
}
