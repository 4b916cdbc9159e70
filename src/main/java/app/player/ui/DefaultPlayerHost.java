package app.player.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

/**
 * Owns the MediaPlayer of a player view: loads and plays the audio and, while it plays, reports
 * the position to the callback once a second on the main thread (ProgressTicker).
 */
public class DefaultPlayerHost implements PlayerHost {
    public MediaPlayer mediaPlayer;
    public ProgressCallback callback;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable ticks = new Runnable() {
        final ProgressTicker ticker = new ProgressTicker(DefaultPlayerHost.this);

        @Override
        public void run() {
            ticker.run();
            handler.postDelayed(this, 1000L);
        }
    };

    public void load(Context context, Uri uri) throws IOException {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
        mediaPlayer.setDataSource(context, uri);
        mediaPlayer.prepare();
        log("load() " + uri);
    }

    public void play() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            log("playbackStart()");
            handler.removeCallbacks(ticks);
            handler.post(ticks);
        }
    }

    /**
     * Stops the position reports; with reset, the position shown goes back to 0.
     */
    public void stopPositionUpdates(boolean reset) {
        handler.removeCallbacks(ticks);
        if (reset && callback != null) {
            callback.onProgress(0);
        }
    }

    public void log(String message) {
        Log.d("DefaultPlayerHost", message);
    }
}
