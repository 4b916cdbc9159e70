package app.crop;

/**
 * Drops every error; the host argument is not kept.
 */
public class ErrorConsumer implements k.a.q.b {
    public ErrorConsumer(CropFragment host) {

    }

    @Override
    public void g(Object o) {
        // Errors are ignored
    }
}
