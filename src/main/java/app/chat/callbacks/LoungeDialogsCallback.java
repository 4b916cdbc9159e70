/*
 * Turns a fetched list of chats into one placeholder dialog per distinct user and gives them to
 * the lounge screen. If the list is empty and retry is allowed, it fetches again for the signed-in
 * user, with retry switched off, so there are at most two fetches.
 */
package app.chat.callbacks;

import app.repository.ChatRepository;
import app.repository.RepositoryCallback;
import app.model.Chat2;

import com.melridor.instachat.LoungeActivity;
import com.stfalcon.chatkit.sample.common.data.model.Dialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class LoungeDialogsCallback extends RepositoryCallback {

    private final LoungeActivity activity;
    private final boolean createIfEmpty;
    private final String userId;

    public LoungeDialogsCallback(LoungeActivity activity, boolean createIfEmpty, String userId) {
        this.activity = activity;
        this.createIfEmpty = createIfEmpty;
        this.userId = userId;
    }

    @Override
    public void onSuccess(Object object) {
        // Stops here if the activity is finishing, so no retry is started and initAdapter is never
        // called.
        if (activity.isFinishing())
            return;

        List<Chat2> chats = (List<Chat2>) object;
        if (chats.isEmpty() && createIfEmpty) {
            // Retry once with the chats of the current user
            String currentUserId = activity.getCurrentUser().getId();
            ChatRepository.ChatRepositoryHolder.instance.fetchChats(false, currentUserId, 100, new LoungeDialogsCallback(activity, false, currentUserId));
        } else {
            // The set always holds userId, even with no chats, and it merges repeats. Chats [A,B]
            // and [B,C] with userId A give three dialogs, in HashSet order.
            HashSet<String> pplSet = new HashSet<>();
            pplSet.add(userId);
            for (Chat2 chat : chats) {
                pplSet.addAll(chat.getUserIds());
            }
            ArrayList<Dialog> dialogs = new ArrayList<>();
            for (String uid : pplSet) {
                // Only the id is filled in. The other fields are null and the count is 0.
                dialogs.add(new Dialog(uid, null, null, null, null, 0));
            }
            activity.initAdapter(dialogs);
        }
    }
}
