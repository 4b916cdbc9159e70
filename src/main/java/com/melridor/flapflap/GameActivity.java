/*
 * Runs the game and changes two lifecycle events. Back ends the current scene through its
 * game-over handling and leaves the activity only when no scene is set. Pausing pauses the
 * background music on its media player. Assets and scene switching come from shared singleton
 * instances.
 */
package com.melridor.flapflap;

import app.game.GameAssets;
import app.game.SceneSwitcher;
import app.game.base.BaseGameActivity;
import app.flap.actions.GameHost;
import app.flap.scene.AbstractGameScene;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.Camera;

public class GameActivity extends BaseGameActivity implements GameHost {
    public static final int defaultValue = 0;
    public Camera gameView;
    public GameAssets assets = GameAssets.instance;
    public SceneSwitcher sceneSwitcher = SceneSwitcher.instance;


    @Override
    public void onBackPressed() {
        // While a scene is active, back does not close the activity.
        AbstractGameScene currentScene = sceneSwitcher.currentScene;
        if (currentScene != null) {
            currentScene.onGameOver();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Music music = assets.music;
        if (music != null && music.isPlaying()) {
            // Fails if the music was already released, rather than pausing a freed player.
            music.assertNotReleased();
            music.mMediaPlayer.pause();
        }
        super.onPause();
    }
}
