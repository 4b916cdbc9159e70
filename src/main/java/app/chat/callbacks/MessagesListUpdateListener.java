/*
 * Applies a new message list to the messages screen through a DiffUtil diff.
 */
package app.chat.callbacks;

import app.messages.MessageDiffCallback;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;

import com.melridor.instachat.MessagesActivity;

import java.util.List;

public class MessagesListUpdateListener implements Observer {
    private final MessagesActivity activity;

    public MessagesListUpdateListener(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object object) {
        List newItems = (List) object;
        // The diff must be computed before historyItems is replaced. Otherwise the new list would
        // be compared with itself. Move detection is on.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MessageDiffCallback(activity.historyItems, newItems), true);
        // messageItems gets a copy of the previous history, and historyItems takes the new list.
        activity.messageItems.clear();
        activity.messageItems.addAll(activity.historyItems);
        activity.historyItems.clear();
        activity.historyItems.addAll(newItems);
        // Passes the changes to the activity, which acts as the ListUpdateCallback, and only then
        // calls refresh.
        diffResult.dispatchUpdatesTo(activity);
        activity.refresh();
    }
}
