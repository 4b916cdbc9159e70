/*
 * A TimerTask that moves each tick onto the activity's UI thread, where RecordTimerUpdater updates
 * the timer text and visualizer.
 */
package app.recorder3;

import cafe.adriel.androidaudiorecorder.AudioRecorderActivity;

import java.util.TimerTask;

public class TimerTickTask extends TimerTask {
    public final AudioRecorderActivity activity;

    public TimerTickTask(AudioRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new RecordTimerUpdater(activity));
    }
}
