/*
 * Lists two audio input choices: MIC and CAMCORDER.
 */
package app.recorder.format;

public enum AudioSource {
   MIC,
   CAMCORDER
}
