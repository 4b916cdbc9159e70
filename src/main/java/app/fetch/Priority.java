package app.fetch;

/**
 * How soon a download runs, stored in the requests table as its value.
 */
public final class Priority {
    public final int value;

    public Priority(int value) {
        this.value = value;
    }
}
