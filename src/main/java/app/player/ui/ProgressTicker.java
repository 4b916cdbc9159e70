/*
 * One progress tick: when the host's media player exists and is playing, it passes the current
 * position in milliseconds to the host's callback if one is set, and otherwise does nothing.
 */
package app.player.ui;

import android.media.MediaPlayer;

public class ProgressTicker implements Runnable {
  public final DefaultPlayerHost host;

  public ProgressTicker(DefaultPlayerHost defaultPlayerHost) {
    this.host = defaultPlayerHost;
  }

  @Override
  public void run() {
    MediaPlayer mediaPlayer = host.mediaPlayer;
    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
      int currentPosition = host.mediaPlayer.getCurrentPosition();
      if (host.callback != null) {
        host.callback.onProgress(currentPosition);
      }
    }
  }
}
