/*
 * Receives playback positions in milliseconds and integer state codes, such as 1 on pause.
 */
package app.player.ui;

public abstract class ProgressCallback {

  public abstract void onProgress(int millis);

  public abstract void onStateChanged(int state);
}
