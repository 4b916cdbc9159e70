package app.recorder2;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;

/**
 * The one recorder: AudioRecorder chooses the output file and starts or stops it, and the timer
 * (app.recorder3.RecordTimerUpdater) reads the level of its MediaRecorder.
 */
public class RecorderManager {
    public static final String TAG = "RecorderManager";

    private static final RecorderManager INSTANCE = new RecorderManager();

    public String outputFile;
    public RecorderOptions options;
    public MediaRecorder mediaRecorder;

    public static RecorderManager getInstance() {
        return INSTANCE;
    }

    /**
     * Records from the microphone to outputFile (3GP, AMR narrow band). If the recorder cannot be
     * prepared, nothing records and mediaRecorder stays null.
     */
    public void start() {
        MediaRecorder recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(outputFile);
        try {
            recorder.prepare();
        } catch (IOException e) {
            Log.e(TAG, "prepare() failed", e);
            recorder.release();
            return;
        }
        recorder.start();
        mediaRecorder = recorder;
    }

    public static class Builder {
        public RecorderOptions options = new RecorderOptions();
    }
}
