/*
 * Answers an attachment fetch with the Chat2 given at construction, not with the fetched
 * attachment. A failure is logged at debug level and also reported through onSuccess, with null,
 * so callers see a failure only as a null result.
 */
package app.repository;

import android.util.Log;

import com.parse.GetCallback;
import com.parse.ParseException;

import app.model.Attachment;
import app.model.Chat2;

public class GetAttachmentCallback implements GetCallback<Attachment> {
    public final RepositoryCallback callback;
    public final Chat2 chat;

    public GetAttachmentCallback(RepositoryCallback callback, Chat2 chat) {
        this.callback = callback;
        this.chat = chat;
    }

    @Override
    public void done(Attachment attachment, ParseException error) {
        if (error == null) {
            if (callback != null) {
                callback.onSuccess(chat);
            }

        } else {
            Log.d("ChatRepository", "getAttachment() failed with ", error);
            if (callback != null) {
                callback.onSuccess(null);
            }
        }
    }

}
