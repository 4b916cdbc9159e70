package app.repository;

public class UserFetchFallback extends RepositoryCallback {

    private final UserFetchCallback outer;

    UserFetchFallback(UserFetchCallback outer) {
        this.outer = outer;
    }

    /**
     * A null retry result, or a failed retry, reaches the caller as null.
     */
    public void onSuccess(Object user) {
        if (user != null) {
            if (outer.callback != null) {
                outer.callback.onResult(user);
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
