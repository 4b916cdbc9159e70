package app.repository;

import android.util.Log;

import com.parse.GetCallback;
import com.parse.ParseException;

import app.model.Attachment;
import app.model.Chat2;

/**
 * Failure is reported through onSuccess(null), never through onError. Callers must treat a null
 * chat as failure. On success the chat passed in is returned, not the fetched object.
 */
public class GetAttachmentCallback implements GetCallback {
    public final ChatRepository.AttachmentHolder holder;
    public final Chat2 chat;

    public GetAttachmentCallback(ChatRepository.AttachmentHolder holder, Chat2 chat) {
        this.holder = holder;
        this.chat = chat;
    }

    @Override
    public void done(Object object, Throwable e) {
        Attachment attachment = (Attachment) object;
        ParseException error = (ParseException) e;
        if (error == null) {
            if (holder.callback != null) {
                holder.callback.onSuccess(chat);
            }

        } else {
            Log.d("ChatRepository", "getAttachment() failed with ", error);
            if (holder.callback != null) {
                holder.callback.onSuccess(null);
            }
        }
    }

}
