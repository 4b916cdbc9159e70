package app.player.ui;

import android.widget.SeekBar;

import com.rygelouv.audiosensei.player.AudioSenseiPlayerView;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final AudioSenseiPlayerView view;
    /**
     * Holds the last position the user chose; programmatic updates are ignored, so a seek follows
     * only the drag.
     */
    public int progress = 0;

    public SeekBarListener(AudioSenseiPlayerView playerView) {
        this.view = playerView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser)
            this.progress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // view.userIsSeeking stays true from touch start until touch end.
        view.userIsSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        view.userIsSeeking = false;
        // Before the first play there is no host, so there is nothing to seek.
        if (view.playerAdapter == null)
            return;
        DefaultPlayerHost host = (DefaultPlayerHost) view.playerAdapter;
        if (host.mediaPlayer != null) {
            host.log(String.format("seekTo() %d ms", progress));
            // progress is passed as milliseconds.
            host.mediaPlayer.seekTo(progress);
        }
    }
}
