/*
 * First stage of a two-step chat key fetch. A null result or an error from fetchKey2 with true
 * starts a second fetchKey2 with false. A ChatKeyFetchFallback handles that second answer by
 * reading this object's callback.
 */
package app.repository;

public class ChatKeyFetchCallback extends RepositoryCallback {

    private final String chatId;
    private final String userId;
    /**
     * Package-visible so that ChatKeyFetchFallback can reach the caller's callback.
     */
    final ValueCallback callback;

    ChatKeyFetchCallback(BaseChatActivity context, String chatId, String userId, ValueCallback callback) {
        this.chatId = chatId;
        this.userId = userId;
        this.callback = callback;
    }

    public void onSuccess(Object o) {
        if (o == null) {
            ChatRepository.ChatRepositoryHolder.instance.fetchKey2(false, chatId, userId, new ChatKeyFetchFallback(this));
        } else {
            if (callback != null) {
                callback.onResult(o);
            }
        }
    }

    /**
     * An error is treated the same as a null result: the second attempt is started.
     */
    public void onError(Exception e) {
        ChatRepository.ChatRepositoryHolder.instance.fetchKey2(false, chatId, userId, new ChatKeyFetchFallback(this));
    }
}
