/*
 * Carries out leaving and deleting a chat after the user confirms in a dialog. A
 * cache-else-network query finds the Chat2 by objectId and gives it to LeaveChatCallback with the
 * current user id. Only when that callback reports success does the inner RepositoryCallback
 * delete the local room, drop the dialog from the activity's list and refresh it, and block the
 * partner if the checkbox is ticked. It then looks up this user's Key for the chat and passes it
 * to GetKeyForDeleteCallback.
 */
package app.chat.callbacks;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.melridor.instachat.ChatsActivity;
import com.parse.ParseQuery;
import com.stfalcon.chatkit.sample.common.data.model.Dialog;

import java.util.List;

import app.model.Chat2;
import app.model.Key;
import app.repository.AddDeviceIdCallback;
import app.repository.ChatRepository;
import app.repository.GetKeyForDeleteCallback;
import app.repository.LeaveChatCallback;
import app.repository.RepositoryCallback;
import app.repository.UserRepository;
import app.chat.inbox.DeleteByIdTask;
import app.util.ChatUtils;

public class DeleteChatListener implements DialogInterface.OnClickListener {

    public final ChatsActivity activity;
    public final String chatId;
    /**
     * The chat list entry removed from activity.dialogs on success; not the DialogInterface that
     * onClick receives.
     */
    public final Dialog dialog;
    public final List users;
    /**
     * Read only when leaving succeeds, so its state at that moment decides whether the partner is
     * blocked.
     */
    public final CheckBox checkBox;

    public DeleteChatListener(ChatsActivity activity, String chatId, Dialog dialog, List users, CheckBox checkBox) {
        this.activity = activity;
        this.chatId = chatId;
        this.dialog = dialog;
        this.users = users;
        this.checkBox = checkBox;
    }

    /**
     * The onClick parameter named dialog hides the field of the same name, so the inner callback
     * reaches the field through DeleteChatListener.this.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Read once and used by both the chat query and the inner callback, including the key
        // lookup.
        final String userId = activity.getCurrentUser().getId();

        // leave the chat for this user
        ChatRepository repository = ChatRepository.ChatRepositoryHolder.instance;

        // Its onSuccess is the only place where the deletion steps run; nothing here handles a
        // failed leave.
        RepositoryCallback callback = new RepositoryCallback() {
            @Override
            public void onSuccess(Object data) {
                // delete room
                app.chat.inbox.ChatRepository inbox = app.chat.inbox.ChatRepository.RepositoryHolder.INSTANCE;
                // Uses the inbox ChatRepository from app.chat.inbox, not the imported
                // app.repository one used for leaving and for the key.
                new DeleteByIdTask(inbox, DeleteChatListener.this.chatId, null).execute();

                // remove dialog from local list and refresh ui
                DeleteChatListener.this.activity.dialogs.remove(DeleteChatListener.this.dialog);
                DeleteChatListener.this.activity.refreshDialogs();

                // block chat partner if needed
                String otherUserId = ChatUtils.getOtherUserId(DeleteChatListener.this.users, userId);
                if (DeleteChatListener.this.checkBox.isChecked() && !TextUtils.isEmpty(otherUserId)) {
                    // The block flag is saved in the local user prefs before the partner's user
                    // record is fetched.
                    ChatUtils.getUserPrefs().setUserBlocked(otherUserId, true);
                    UserRepository userRepository = UserRepository.InstanceHolder.INSTANCE;
                    userRepository.fetchUser(false, otherUserId, new AddDeviceIdCallback(userRepository, userId, null));
                }

                // look up this user's key for the chat and delete it
                ChatRepository chatRepository = ChatRepository.ChatRepositoryHolder.instance;
                ParseQuery keyQuery = ParseQuery.getQuery(Key.class);
                keyQuery.whereEqualTo("chatId", DeleteChatListener.this.chatId);
                keyQuery.whereEqualTo("userId", userId);
                // CACHE_ELSE_NETWORK uses a cached key when one exists and only asks the server
                // otherwise.
                keyQuery.setCachePolicy(ParseQuery.CachePolicy.CACHE_ELSE_NETWORK);
                keyQuery.getFirstInBackground(new GetKeyForDeleteCallback(chatRepository, null));
            }
        };
        ParseQuery query = ParseQuery.getQuery(Chat2.class);
        query.whereEqualTo("objectId", chatId);
        // The chat lookup also prefers the cache, so a chat cached earlier is found without a
        // network call.
        query.setCachePolicy(ParseQuery.CachePolicy.CACHE_ELSE_NETWORK);
        query.getFirstInBackground(new LeaveChatCallback(repository, userId, callback));
    }
}
