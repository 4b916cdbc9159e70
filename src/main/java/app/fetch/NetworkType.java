package app.fetch;

/**
 * Which networks a download may use, stored in the requests table as its value.
 */
public final class NetworkType {
    public final int value;

    public NetworkType(int value) {
        this.value = value;
    }
}
