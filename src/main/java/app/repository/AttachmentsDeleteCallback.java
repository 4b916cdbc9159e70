/*
 * Handles the result of a batch delete of attachments. On success it reports null to the callback.
 * On failure it logs, starts a separate background delete for each attachment by id with results
 * discarded, and then reports the original batch error.
 */
package app.repository;

import android.util.Log;

import app.model.Attachment;
import com.parse.DeleteCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

public class AttachmentsDeleteCallback implements DeleteCallback {
    public final ChatRepository chatRepository;
    public final RepositoryCallback callback;
    public final List attachments;

    public AttachmentsDeleteCallback(ChatRepository chatRepository, RepositoryCallback callback, List attachments) {
        this.chatRepository = chatRepository;
        this.callback = callback;
        this.attachments = attachments;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            if (callback != null) callback.onSuccess(null);
        } else {
            Log.w("ChatRepository", "Error deleting attachments", e);

            // The raw List is cast to Attachment elements, so every element must be an Attachment
            // or this loop throws ClassCastException.
            for (Attachment a : (List<Attachment>) attachments) {
                // createWithoutData builds a pointer from the id alone, so each retry needs only
                // getObjectId from the original object.
                ParseObject.createWithoutData(Attachment.class, a.getObjectId()).deleteInBackground(new AttachmentDeleteCallback(chatRepository, null));
            }

            // The caller sees the batch error even if the individual retries later succeed.
            if (callback != null) callback.onError(e);
        }
    }
}
