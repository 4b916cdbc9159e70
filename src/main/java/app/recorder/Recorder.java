/*
 * Empty marker interface implemented by AudioRecorder.
 */
package app.recorder;

public interface Recorder {
}
