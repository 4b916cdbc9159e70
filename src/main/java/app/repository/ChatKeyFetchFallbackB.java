package app.repository;

public class ChatKeyFetchFallbackB extends RepositoryCallback {

    private final ChatKeyFetchCallback outer;

    ChatKeyFetchFallbackB(ChatKeyFetchCallback outer) {
        this.outer = outer;
    }

    /**
     * A null retry result, or a failed retry, reaches the caller as null.
     */
    public void onSuccess(Object key) {
        if (key != null) {
            if (outer.callback != null) {
                outer.callback.onResult(key);
            }
        } else {
            onError(null);
        }
    }

    public void onError(Exception e) {
        if (outer.callback != null) {
            outer.callback.onResult(null);
        }
    }
}
