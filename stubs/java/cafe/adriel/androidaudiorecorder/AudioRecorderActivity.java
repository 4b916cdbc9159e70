package cafe.adriel.androidaudiorecorder;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;

import com.cleveroad.audiovisualization.DbmHandler;
import com.cleveroad.audiovisualization.GLAudioVisualizationView;

import app.recorder3.TimeUtils;
import app.recorder3.VolumeQuantizer;

/**
 * Stand-in for the recorder screen of the AndroidAudioRecorder library (not served): only the
 * state the app's timer tasks (app.recorder3) update: whether it records, the seconds recorded and
 * played, the timer text, the level handler (linked to the audio visualisation library's view, as
 * the library does) and the player.
 */
public class AudioRecorderActivity extends Activity implements MediaPlayer.OnCompletionListener {
    public boolean isRecording;
    public int recorderSecondsElapsed;
    public int playerSecondsElapsed;
    public TextView timerView;
    public DbmHandler<Float> visualizerHandler;
    public GLAudioVisualizationView visualizerView;
    public MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timerView = new TextView(this);
        timerView.setText(TimeUtils.formatTime(0));
        setContentView(timerView);
        visualizerHandler = new VolumeQuantizer();
        visualizerView = new GLAudioVisualizationView.Builder(this).setLayersCount(1)
                .setLayerColors(new int[]{Color.BLACK}).build();
        visualizerView.linkTo(visualizerHandler);
    }

    /** Whether the player is playing. */
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** A played recording that ends frees the player, so the play timer stops counting. */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
        player = null;
    }
}
