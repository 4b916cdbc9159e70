package app.chat.callbacks;

import app.messages.MessageDiffCallback;

import com.melridor.instachat.MessagesActivity;

import java.util.List;

public class MessagesListUpdateListener implements e.o.r_2 {
    private final MessagesActivity activity;

    public MessagesListUpdateListener(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object object) {
        List newItems = (List) object;
        // The diff is computed against the old history before the swap, so messageItems ends up
        // holding the previous items.
        e.v.b.o_2.c diffResult = e.v.b.o_2.a(new MessageDiffCallback(activity.historyItems, newItems), true);
        activity.messageItems.clear();
        activity.messageItems.addAll(activity.historyItems);
        activity.historyItems.clear();
        activity.historyItems.addAll(newItems);
        diffResult.b(activity);
        activity.refresh();
    }
}
