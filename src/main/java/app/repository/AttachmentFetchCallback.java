/*
 * Continues a live-query message event once the message's attachment has been fetched. On success
 * the stored event and message go through ChatRepository.dispatchEvent with the handler's
 * repository and callback; on failure the error goes to that callback and the event is not
 * dispatched.
 */
package app.repository;

import android.util.Log;

import app.model.ChatMessage;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.livequery.SubscriptionHandling;

public class AttachmentFetchCallback implements GetCallback<ParseObject> {
    public final ChatEventHandler eventHandler;
    public final SubscriptionHandling.Event event;
    public final ChatMessage message;

    public AttachmentFetchCallback(ChatEventHandler eventHandler, SubscriptionHandling.Event event, ChatMessage message) {
        this.eventHandler = eventHandler;
        this.event = event;
        this.message = message;
    }

    @Override
    public void done(ParseObject obj, ParseException e) {
        if (e == null) {
            // The fetched object itself is not passed on; the listener receives the message that
            // holds the attachment.
            ChatRepository.dispatchEvent(this.eventHandler.chatRepository, this.event, this.message, this.eventHandler.callback);
        } else {
            Log.d("ChatRepository", "getAttachment() failed with ", e);
            if (eventHandler.callback != null) eventHandler.callback.onError(e);
        }
    }
}
