/*
 * Delivers the key from the second fetch attempt only when it is non-null. A null key is dropped
 * without calling the caller.
 */
package app.repository;

public class ChatKeyFetchFallback extends RepositoryCallback {

    private final ChatKeyFetchCallback outer;

    ChatKeyFetchFallback(ChatKeyFetchCallback outer) {
        this.outer = outer;
    }

    public void onSuccess(Object key) {
        if (key != null) {
            if (outer.callback != null) {
                outer.callback.onResult(key);
            }
        }
    }
}
