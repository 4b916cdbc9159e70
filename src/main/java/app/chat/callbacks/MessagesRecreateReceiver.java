/*
 * Recreates the messages screen when a local broadcast reports a message from the current
 * participant while no chat id is set yet.
 */
package app.chat.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melridor.instachat.MessagesActivity;

public class MessagesRecreateReceiver extends BroadcastReceiver {

    private final MessagesActivity activity;

    public MessagesRecreateReceiver(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String sender = intent.getStringExtra("from");
        // Only the participant id is lowercased, not the sender. Participant "Bob" with sender
        // "bob" recreates the screen. Sender "Bob" does not.
        if (TextUtils.isEmpty(activity.chatId) && !TextUtils.isEmpty(activity.participantId) && activity.participantId.toLowerCase().equals(sender)) {
            activity.recreate();
        }
    }
}
