/*
 * Reports the result of deleting one attachment to an optional repository callback: success passes
 * null, and a failure is logged under the ChatRepository tag and passed to onError.
 */
package app.repository;

import android.util.Log;

import com.parse.DeleteCallback;
import com.parse.ParseException;

public class AttachmentDeleteCallback implements DeleteCallback {
    public final RepositoryCallback callback;

    /**
     * The callback may be null, as in the per-attachment retries started by
     * AttachmentsDeleteCallback, where results are dropped after logging.
     */
    public AttachmentDeleteCallback(ChatRepository chatRepository, RepositoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            if (callback != null) callback.onSuccess(null);
        } else {
            Log.w("ChatRepository", "Error deleting attachment", e);
            if (callback != null) callback.onError(e);
        }
    }
}
