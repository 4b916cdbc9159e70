package app.repository;

import android.util.Log;

import app.model.Chat2;
import app.model.ChatMessage;
import com.parse.GetCallback;
import com.parse.ParseException;

/**
 * Updates the fetched chat's message count and last message, then passes it on to be saved.
 */
public class ChatUpdateCallback implements GetCallback<Chat2> {

    final ChatRepository repository;
    final String chatId;
    final String lastHash;
    final int count;
    final ChatMessage message;
    final RepositoryCallback callback;

    public ChatUpdateCallback(ChatRepository repository, String chatId, String lastHash, int count, ChatMessage message, RepositoryCallback callback) {
        this.repository = repository;
        this.chatId = chatId;
        this.lastHash = lastHash;
        this.count = count;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void done(Chat2 chat, ParseException exception) {
        // Updates the fetched chat's count and last message, then passes it to updateChat.
        if (exception == null) {

            // lastHash is recorded before saving, so the entry is already updated even if
            // updateChat later fails.
            repository.chatHashes.put(chatId, lastHash);

            chat.put("count", count);

            // With no message, the stored lastMessage is removed rather than left in place.
            if (message != null) {
                chat.put("lastMessage", ChatMessage.toJson(message));
            } else {
                chat.remove("lastMessage");
            }

            repository.updateChat(chat, callback);
        } else {
            Log.w("ChatRepository", "Error updating chat message", exception);
            if (callback != null) {
                callback.onError(exception);
            }
        }
    }
}
