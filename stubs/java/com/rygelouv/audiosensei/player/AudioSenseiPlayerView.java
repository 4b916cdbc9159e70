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
import app.player.ui.ProgressCallback2;
import app.player.ui.SeekBarListener;

import java.io.IOException;

/**
 * Stand-in for the AudioSensei library's player view (not served): a play button (m), a pause
 * button (n) and a seek bar, wired to the app's listeners (app.player.ui). q is the player host,
 * made on the first play; r is true while the user drags the seek bar.
 */
public class AudioSenseiPlayerView extends LinearLayout {
    public final Button m;
    public final Button n;
    public final SeekBar seekBar;
    public PlayerHost q;
    public boolean r;
    public Uri audioTarget;

    public AudioSenseiPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        m = new Button(context);
        m.setText("Play");
        n = new Button(context);
        n.setText("Pause");
        n.setVisibility(GONE);
        seekBar = new SeekBar(context);
        addView(m);
        addView(n);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        m.setOnClickListener(new PlayClickListener(this));
        n.setOnClickListener(new PauseClickListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
    }

    public void setAudioTarget(Uri uri) {
        audioTarget = uri;
    }

    /** Plays the audio target, loading it into a new player host on the first call. */
    public static void a(final AudioSenseiPlayerView view) {
        if (view.q == null) {
            DefaultPlayerHost host = new DefaultPlayerHost();
            host.callback = new ProgressCallback2() {
                @Override
                public void onProgress(int millis) {
                    if (!view.r) {
                        view.seekBar.setProgress(millis);
                    }
                }

                @Override
                public void onStateChanged(int state) {
                    if (state == 3) {
                        view.m.setVisibility(VISIBLE);
                        view.n.setVisibility(GONE);
                    }
                }
            };
            view.m.setEnabled(true);
            try {
                host.load(view.getContext(), view.audioTarget);
            } catch (IOException e) {
                Log.e("AudioSenseiPlayerView", "cannot load " + view.audioTarget, e);
                return;
            }
            view.seekBar.setMax(host.mediaPlayer.getDuration());
            view.q = host;
        }
        ((DefaultPlayerHost) view.q).play();
        view.m.setVisibility(GONE);
        view.n.setVisibility(VISIBLE);
    }
}
