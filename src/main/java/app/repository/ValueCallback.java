package app.repository;

/**
 * Receives a fetched value. The fetch callbacks here call it with null when the fetch fails.
 */
public interface ValueCallback<T> {
    public void onResult(T result);
}
