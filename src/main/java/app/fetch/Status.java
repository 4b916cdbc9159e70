package app.fetch;

/**
 * Where a download stands, stored in the requests table as its value.
 */
public final class Status {
    public final int value;

    public Status(int value) {
        this.value = value;
    }
}
