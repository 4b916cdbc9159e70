package app.repository;

import android.util.Log;

import com.parse.FindCallback;
import com.parse.ParseException;

import app.model.Chat2;

import java.util.Arrays;
import java.util.List;

/**
 * Handles the query result by stripping userId from "userIds" on each returned chat. Saves are
 * started through updateChat without waiting for them, so onSuccess fires before they finish.
 */
public class RemoveUserFromChatsCallback implements FindCallback<Chat2> {
    public final String userId;
    public final ChatRepository chatRepository;
    public final RepositoryCallback callback;

    public RemoveUserFromChatsCallback(ChatRepository chatRepository, String userId, RepositoryCallback callback) {
        this.chatRepository = chatRepository;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void done(List<Chat2> list, ParseException error) {
        if (error == null) {
            for (Chat2 doc : list) {
                // removeAll drops every occurrence of the value from the array field.
                doc.removeAll("userIds", Arrays.asList(new String[]{userId}));
                chatRepository.updateChat(doc, null);
            }
            if (callback != null) {
                callback.onSuccess(null);
            }

        } else {
            Log.d("ChatRepository", "Error getting documents: ", error);
            if (callback != null) {
                callback.onError(error);
            }
        }
    }
}
