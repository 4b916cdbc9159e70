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
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        if (fromUser)
            progress = i;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // view.r stays true from touch start until touch end.
        view.r = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        view.r = false;
        // Before the first play there is no host, so there is nothing to seek.
        if (view.q == null)
            return;
        DefaultPlayerHost host = (DefaultPlayerHost) view.q;
        int position = progress;
        if (host.mediaPlayer != null) {
            host.log(String.format("seekTo() %d ms", position));
            // progress is passed as milliseconds.
            host.mediaPlayer.seekTo(position);
        }
    }
}
