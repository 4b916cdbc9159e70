package app.crop;

/**
 * Drops every error; the host argument is not kept.
 */
public class ErrorConsumer implements io.reactivex.functions.Consumer {
    public ErrorConsumer(CropFragment host) {

    }

    @Override
    public void accept(Object o) {
        // Errors are ignored
    }
}
