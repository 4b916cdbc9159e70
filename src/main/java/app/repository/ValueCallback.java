package app.repository;

/**
 * Receives a fetched value. The user fetch callbacks here pass null when the fetch fails; the key
 * fetch callbacks call it only with non-null results.
 */
public interface ValueCallback<T> {
    public void onResult(T result);
}
