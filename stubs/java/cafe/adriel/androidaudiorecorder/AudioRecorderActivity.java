package cafe.adriel.androidaudiorecorder;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;

import a.g.a.a_2;
import app.recorder3.TimeUtils;
import app.recorder3.VolumeQuantizer;

/**
 * Stand-in for the recorder screen of the AndroidAudioRecorder library (not served): only the
 * state the app's timer tasks (app.recorder3) update, under the names the app uses: v recording,
 * t seconds recorded, u seconds played, A the timer text, q the level handler, o the player.
 */
public class AudioRecorderActivity extends Activity implements MediaPlayer.OnCompletionListener {
    public boolean v;
    public int t;
    public int u;
    public TextView A;
    public a_2 q;
    public MediaPlayer o;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        A = new TextView(this);
        A.setText(TimeUtils.formatTime(0));
        setContentView(A);
        q = new VolumeQuantizer();
    }

    /** Whether the player is playing. */
    public static boolean u(AudioRecorderActivity activity) {
        return activity.o != null && activity.o.isPlaying();
    }

    /** A played recording that ends frees the player, so the play timer stops counting. */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
        o = null;
    }
}
