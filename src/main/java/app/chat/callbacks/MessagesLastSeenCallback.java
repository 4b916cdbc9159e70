/*
 * Records a successful repository call by storing the current wall-clock time in the static
 * MessagesActivity.lastSyncTime. Errors go to the base class.
 */
package app.chat.callbacks;

import app.repository.RepositoryCallback;

import com.melridor.instachat.MessagesActivity;

public class MessagesLastSeenCallback extends RepositoryCallback {

    private final MessagesActivity activity;

    public MessagesLastSeenCallback(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        // The result object is ignored. Only the time of success is kept.
        MessagesActivity.lastSyncTime = System.currentTimeMillis();
    }
}
