/*
 * Lists two channel layouts: STEREO and MONO.
 */
package app.recorder.format;

public enum ChannelMode {
    STEREO,
    MONO
}
