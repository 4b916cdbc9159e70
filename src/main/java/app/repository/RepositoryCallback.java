/*
 * Receives repository results; both hooks do nothing unless overridden, and onError may receive
 * null.
 */
package app.repository;

public abstract class RepositoryCallback {

    public void onSuccess(Object data) {

    }

    public void onError(Exception error) {

    }
}
