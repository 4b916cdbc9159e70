/*
 * Completes leaving a chat: once the chat object is fetched, userId is removed from its userIds
 * array and the chat is saved through ChatRepository.updateChat, which reports the outcome to the
 * same callback.
 */
package app.repository;

import android.util.Log;

import app.model.Chat2;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.Arrays;

public class LeaveChatCallback implements GetCallback<ParseObject> {
    public final String userId;
    public final ChatRepository chatRepository;
    public final RepositoryCallback callback;

    public LeaveChatCallback(ChatRepository chatRepository, String userId, RepositoryCallback callback) {
        this.chatRepository = chatRepository;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void done(ParseObject object, ParseException e) {
        // The cast comes before the error check; on error the object is not used.
        Chat2 chat = (Chat2) object;

        if (e == null) {
            // removeAll drops every matching entry, and the change stays local until updateChat
            // saves it.
            chat.removeAll("userIds", Arrays.asList(userId));
            chatRepository.updateChat(chat, this.callback);
        } else {
            Log.w("ChatRepository", "Error leaving chat", e);
            if (callback != null) callback.onError(e);
        }
    }
}
