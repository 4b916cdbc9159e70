/*
 * Lists seven sample rates, from 48000 Hz down to 8000 Hz.
 */
package app.recorder.format;

public enum SampleRate {
    HZ_48000,
    HZ_44100,
    HZ_32000,
    HZ_22050,
    HZ_16000,
    HZ_11025,
    HZ_8000
}
