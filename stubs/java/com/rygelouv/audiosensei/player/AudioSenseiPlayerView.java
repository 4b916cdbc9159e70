package com.rygelouv.audiosensei.player;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import app.player.ui.DefaultPlayerHost;
import app.player.ui.PauseClickListener;
import app.player.ui.PlayClickListener;
import app.player.ui.PlayerHost;
import app.player.ui.ProgressCallback;
import app.player.ui.SeekBarListener;

import java.io.IOException;

/**
 * Stand-in for the AudioSensei library's player view (not served): a play button, a pause button
 * and a seek bar, wired to the app's listeners (app.player.ui). playerAdapter is the player host,
 * made on the first play; userIsSeeking is true while the user drags the seek bar.
 */
public class AudioSenseiPlayerView extends LinearLayout {
    public final Button playButton;
    public final Button pauseButton;
    public final SeekBar seekBar;
    public PlayerHost playerAdapter;
    public boolean userIsSeeking;
    public Uri audioTarget;

    public AudioSenseiPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playButton = new Button(context);
        playButton.setText("Play");
        pauseButton = new Button(context);
        pauseButton.setText("Pause");
        pauseButton.setVisibility(GONE);
        seekBar = new SeekBar(context);
        addView(playButton);
        addView(pauseButton);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        playButton.setOnClickListener(new PlayClickListener(this));
        pauseButton.setOnClickListener(new PauseClickListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
    }

    public void setAudioTarget(Uri uri) {
        audioTarget = uri;
    }

    /** Plays the audio target, loading it into a new player host on the first call. */
    public void play() {
        if (playerAdapter == null) {
            DefaultPlayerHost host = new DefaultPlayerHost();
            host.callback = new ProgressCallback() {
                @Override
                public void onProgress(int millis) {
                    if (!userIsSeeking) {
                        seekBar.setProgress(millis);
                    }
                }

                @Override
                public void onStateChanged(int state) {
                    if (state == 3) {
                        playButton.setVisibility(VISIBLE);
                        pauseButton.setVisibility(GONE);
                    }
                }
            };
            playButton.setEnabled(true);
            try {
                host.load(getContext(), audioTarget);
            } catch (IOException e) {
                Log.e("AudioSenseiPlayerView", "cannot load " + audioTarget, e);
                return;
            }
            seekBar.setMax(host.mediaPlayer.getDuration());
            playerAdapter = host;
        }
        ((DefaultPlayerHost) playerAdapter).play();
        playButton.setVisibility(GONE);
        pauseButton.setVisibility(VISIBLE);
    }
}
