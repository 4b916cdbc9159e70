package app.recorder2;

/**
 * Exception is thrown if {@link android.app.Activity} is not provided.
 */
public class ActivityMissingException extends RuntimeException {
    public ActivityMissingException() {
        // Unchecked, so callers do not have to declare it.
        super("Activity not provided. Set activity on Recorder using with() method");
    }
}
