package app.player.ui;

import android.media.MediaPlayer;

public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

  public final DefaultPlayerHost host;

  public PlaybackCompletionListener(DefaultPlayerHost host) {
    this.host = host;
  }

  @Override
  public void onCompletion(MediaPlayer mediaPlayer) {
    // The position reports stop and the position goes back to 0 before the callback runs.
    host.stopPositionUpdates(true);
    host.log("MediaPlayer playback completed");

    if (host.callback != null) {
      // State 3 means playback finished.
      host.callback.onStateChanged(3);
    }
  }
}
