package app.recorder3;

import android.media.MediaRecorder;

import app.recorder2.RecorderManager;

import cafe.adriel.androidaudiorecorder.AudioRecorderActivity;

/**
 * Each tick advances at most one of the two counters, chosen by the checks below, and shows it.
 */
public class RecordTimerUpdater implements Runnable {
    public final AudioRecorderActivity activity;

    public RecordTimerUpdater(AudioRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isRecording) {
            activity.recorderSecondsElapsed++;
            activity.timerView.setText(TimeUtils.formatTime(activity.recorderSecondsElapsed));
            MediaRecorder recorder = RecorderManager.getInstance().mediaRecorder;
            // With no recorder the amplitude is 0. Example: 600 / 0.6 = 1000, and log10 of that is
            // 3, giving 60.
            double amplitude = recorder != null ? recorder.getMaxAmplitude() : 0;
            // Level in decibels, truncated to whole units
            int decibels = (int) (Math.log10(amplitude / 0.6) * 20.0);
            // Zero amplitude makes log10 negative infinity, and the int cast turns that into
            // Integer.MIN_VALUE, so it counts as 0 instead.
            if (amplitude == 0) decibels = 0;
            float maxAmplitude = activity.isRecording ? decibels : 0;
            activity.visualizerHandler.onDataReceived(maxAmplitude);
        } else if (activity.isPlaying()) {
            activity.playerSecondsElapsed++;
            activity.timerView.setText(TimeUtils.formatTime(activity.playerSecondsElapsed));
        }
    }
}
