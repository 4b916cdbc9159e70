/*
 * Implements RxJava's Throwable consumer so that a crop chain can be subscribed with an error
 * handler.
 */
package app.crop;

import io.reactivex.functions.Consumer;

public class ErrorConsumer implements Consumer<Throwable> {
    public ErrorConsumer(CropFragment host) {

    }

    @Override
    public void accept(Throwable error) {
        // Errors are ignored
    }
}
