/*
 * Registers the activity as its player's completion listener. The player must already exist when
 * this runs.
 */
package app.recorder3;

import cafe.adriel.androidaudiorecorder.AudioRecorderActivity;

public class RecorderCompletionSetter implements Runnable {
    public final AudioRecorderActivity activity;

    public RecorderCompletionSetter(AudioRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.player.setOnCompletionListener(activity);
    }
}
