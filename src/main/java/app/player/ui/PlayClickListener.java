/*
 * Handles play-button clicks on an AudioSenseiPlayerView. When the view already has a player host,
 * it calls play at once; otherwise play is deferred.
 */
package app.player.ui;

import android.os.Handler;
import android.view.View;

import com.rygelouv.audiosensei.player.AudioSenseiPlayerView;

public class PlayClickListener implements View.OnClickListener {
    public final AudioSenseiPlayerView view;

    public PlayClickListener(AudioSenseiPlayerView playerView) {
        this.view = playerView;
    }

    @Override
    public void onClick(View v) {
        if (view.playerAdapter == null) {
            // No player host yet: disable the button and play after 500 ms
            view.playButton.setEnabled(false);
            // new Handler() binds to the calling thread's Looper, the main thread for click
            // callbacks, so play runs there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.play();
                }
            }, 500L);
        } else {
            view.play();
        }
    }

}
