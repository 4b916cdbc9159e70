package app.fetch;

/**
 * Why a download failed, stored in the requests table as its value.
 */
public final class DownloadError {
    public final int value;

    public DownloadError(int value) {
        this.value = value;
    }
}
