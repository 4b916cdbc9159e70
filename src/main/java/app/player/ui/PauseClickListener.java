package app.player.ui;

import android.media.MediaPlayer;
import android.view.View;

import com.rygelouv.audiosensei.player.AudioSenseiPlayerView;

public class PauseClickListener implements View.OnClickListener {

    public final AudioSenseiPlayerView view;

    public PauseClickListener(AudioSenseiPlayerView playerView) {
        this.view = playerView;
    }

    @Override
    public void onClick(View v) {
        // Without a host, nothing happens and the buttons stay as they are.
        PlayerHost playerHost = view.playerAdapter;
        if (playerHost != null) {
            DefaultPlayerHost host = (DefaultPlayerHost) playerHost;
            MediaPlayer mediaPlayer = host.mediaPlayer;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                host.mediaPlayer.pause();
                ProgressCallback callback = host.callback;
                if (callback != null) {
                    // State 1 is reported only when playback was actually paused.
                    callback.onStateChanged(1);
                }
                host.log("playbackPause()");
            }
            // Once a host exists, play is shown and pause hidden even if nothing was playing, so the
            // buttons are reset on every click.
            view.playButton.setVisibility(View.VISIBLE);
            view.pauseButton.setVisibility(View.GONE);
        }
    }
}
