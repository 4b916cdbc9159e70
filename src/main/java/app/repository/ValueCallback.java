package app.repository;

/**
 * Receives a fetched value. The fetch callbacks here call it only with non-null results.
 */
public interface ValueCallback<T> {
    public void onResult(T result);
}
