package app.fetch;

/**
 * What enqueueing does when the file is already queued, stored in the requests table as its value.
 */
public final class EnqueueAction {
    public final int value;

    public EnqueueAction(int value) {
        this.value = value;
    }
}
