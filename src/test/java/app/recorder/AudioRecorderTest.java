/*
 * Checks that AudioRecorder records from the microphone into the chosen file, through the
 * MediaRecorder held by the RecorderManager singleton. It also checks that stopping releases that
 * recorder and clears it. One timer tick on the recorder activity is driven by hand to check the
 * clock text and the level sent to the visualizer. Without the RECORD_AUDIO permission, start()
 * asks for it and creates no recorder.
 */
package app.recorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.media.MediaRecorder;

import app.recorder2.RecorderManager;
import app.recorder3.TimerTickTask;
import app.recorder3.VolumeQuantizer;
import cafe.adriel.androidaudiorecorder.AudioRecorderActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaRecorder;

@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {

    @Test
    public void recordsFromTheMicrophoneToTheChosenFileWhileTheTimerTicks() {
        AudioRecorderActivity activity = Robolectric.setupActivity(AudioRecorderActivity.class);
        // Granting the permission lets start() create the recorder instead of asking.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        String path = new File(activity.getFilesDir(), "note.3gp").getPath();
        AudioRecorder recorder = new AudioRecorder(activity, path);

        recorder.start();
        ShadowMediaRecorder shadow = shadowOf(RecorderManager.getInstance().mediaRecorder);
        assertEquals(path, shadow.getOutputPath());
        assertEquals(MediaRecorder.AudioSource.MIC, shadow.getAudioSource());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());

        final float[] level = {-1f};
        // Calls the normal handling first, then keeps the first dBm value it produced so the test
        // can read the level.
        activity.visualizerHandler = new VolumeQuantizer() {
            @Override
            public void onDataReceivedImpl(Float amplitude, int layersCount, float[] dBmArray, float[] ampsArray) {
                super.onDataReceivedImpl(amplitude, layersCount, dBmArray, ampsArray);
                level[0] = dBmArray[0];
            }
        };
        activity.visualizerView.linkTo(activity.visualizerHandler);
        // The tick advances the timer only while isRecording is set. One run shows one second.
        activity.isRecording = true;
        new TimerTickTask(activity).run();
        assertEquals("00:00:01", activity.timerView.getText().toString());
        // The shadow's amplitude is 0: the level comes out as silence.
        assertEquals(0f, level[0], 0f);

        // Stopping moves the shadow recorder to released and nulls the singleton's field, so a
        // later start creates a new one.
        recorder.stop();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
        assertNull(RecorderManager.getInstance().mediaRecorder);
    }

    @Test
    public void asksForTheMicrophoneBeforeRecording() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // A plain activity with no permission granted.
        new AudioRecorder(activity, new File(activity.getFilesDir(), "x.3gp").getPath()).start();
        assertNull(RecorderManager.getInstance().mediaRecorder);
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
