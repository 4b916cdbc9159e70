/*
 * Sends a local "show_leaderboard" broadcast through the activity's LocalBroadcastManager, then
 * hands a MenuAction built on the activity to the UI thread.
 */
package app.flap.scene;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.flap.actions.MenuAction;

import com.melridor.flapflap.GameActivity;

/**
 * Broadcasts the request to show the leaderboard.
 */
public class LeaderboardRunnable implements Runnable {

    public final LeaderboardButton button;

    public LeaderboardRunnable(LeaderboardButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        GameActivity activity = this.button.gameScene.activity;
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("show_leaderboard"));
        // Because this runnable is already on the UI thread, runOnUiThread runs the MenuAction
        // immediately.
        activity.runOnUiThread(new MenuAction(activity));
    }

}
