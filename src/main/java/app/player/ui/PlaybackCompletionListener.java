package app.player.ui;

import android.media.MediaPlayer;

public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

  public final DefaultPlayerHost host;

  public PlaybackCompletionListener(DefaultPlayerHost host) {
    this.host = host;
  }

  @Override
  public void onCompletion(MediaPlayer mediaPlayer) {
    // Completion is set before the callback runs, so the callback already sees the host as
    // completed.
    host.setCompleted(true);
    host.log("MediaPlayer playback completed");

    if (host.callback != null) {
      // State 3 means playback finished.
      host.callback.onStateChanged(3);
    }
  }
}
