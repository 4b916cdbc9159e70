package app.repository;

public class UserFetchFallbackA extends RepositoryCallback {

    private final UserFetchCallback outer;

    UserFetchFallbackA(UserFetchCallback outer) {
        this.outer = outer;
    }

    /**
     * A null retry result is dropped, and the caller is never notified.
     */
    public void onSuccess(Object user) {
        if (user != null) {
            if (outer.callback != null) {
                outer.callback.onResult(user);
            }
        }
    }
}
