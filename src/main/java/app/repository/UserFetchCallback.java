/*
 * First stage of a two-step user fetch. A null result or an error from fetchUser with true starts
 * fetchUser with false. UserFetchFallback handles that second answer and reports null to the
 * caller when it also fails.
 */
package app.repository;

public class UserFetchCallback extends RepositoryCallback {

    private final String userId;
    /**
     * Package-visible so that UserFetchFallback can reach the caller's callback.
     */
    final ValueCallback callback;

    UserFetchCallback(BaseChatActivity context, String userId, ValueCallback callback) {
        this.userId = userId;
        this.callback = callback;
    }

    public void onSuccess(Object o) {
        if (o == null) {
            UserRepository.InstanceHolder.INSTANCE.fetchUser(false, userId, new UserFetchFallback(this));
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
        UserRepository.InstanceHolder.INSTANCE.fetchUser(false, userId, new UserFetchFallback(this));
    }
}
