/*
 * Sets up state that the scenes depend on. onCreate connects the touches of a blank View to the
 * engine and stores this activity in GameAssets.instance. It then loads every asset on the main
 * thread before any scene switch. SceneSwitcher.instance shows scene 1 at once and is asked for
 * scene 2 two seconds later. The engine steps only between onResume and onPause.
 */
package app.game.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.game.GameAssets;
import app.game.SceneSwitcher;

import com.melridor.flapflap.GameActivity;

import java.io.IOException;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * Runs the game: creates the engine with its 320x480 camera, loads the assets that the first-run
 * download unpacked into the files dir, shows the about screen and then the main menu, and steps
 * the engine while the activity is resumed.
 */
public abstract class BaseGameActivity extends Activity {

    public Engine mEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The engine is created before the view because it serves as the view's touch listener.
        mEngine = new Engine(new Camera(320, 480));
        View view = new View(this);
        view.setOnTouchListener(mEngine);
        setContentView(view);

        // The cast throws ClassCastException unless the concrete subclass is GameActivity. It runs
        // before loadAssets and the scene switches, so the activity is set before they use
        // GameAssets.
        GameAssets.instance.activity = (GameActivity) this;
        // Any IOException from an asset file is rethrown unchecked, so a missing file crashes
        // onCreate instead of letting scenes start without assets.
        try {
            loadAssets(GameAssets.instance);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        SceneSwitcher.instance.switchScene(1);
        // The switch runs on the main looper after 2000 ms. The isFinishing check skips it when
        // the activity was closed during that wait, because the posted Runnable is never removed.
        new Handler(getMainLooper()).postDelayed(() -> {
            if (!isFinishing()) SceneSwitcher.instance.switchScene(2);
        }, 2000);
    }

    /**
     * The pipe image is placed at y 175 of its atlas: the pipes cut their heights from rows 175 to
     * 493.
     */
    public void loadAssets(GameAssets game) throws IOException {
        // Menu and game regions load into two separate atlases, so background.png, ground.png and
        // bird.png are loaded once for each atlas.
        game.menuTexture = new BitmapTextureAtlas();
        game.backgroundRegion = GameAssets.loadSprite("background.png", game.menuTexture, this, "", 0, 0);
        // The back layer reuses the background region object, not a separate load.
        game.backLayerRegion = game.backgroundRegion;
        game.frontLayerRegion = GameAssets.loadSprite("ground.png", game.menuTexture, this, "", 0, 480);
        game.splashRegion = GameAssets.loadTiledSprite("bird.png", game.menuTexture, this, "", 320, 0, 2, 1);

        game.gameTexture = new BitmapTextureAtlas();
        game.backgroundTexture = GameAssets.loadSprite("background.png", game.gameTexture, this, "", 0, 0);
        game.groundTexture = GameAssets.loadSprite("ground.png", game.gameTexture, this, "", 0, 480);
        game.birdTexture = GameAssets.loadTiledSprite("bird.png", game.gameTexture, this, "", 320, 0, 2, 1);
        game.pipeTexture = GameAssets.loadTiledSprite("pipe.png", game.gameTexture, this, "", 320, 175, 2, 1);
        game.titleTexture = GameAssets.loadTiledSprite("title.png", game.gameTexture, this, "", 432, 0, 2, 1);
        game.scorePanelTexture = GameAssets.loadSprite("scorepanel.png", game.gameTexture, this, "", 432, 60);
        game.medalTexture = GameAssets.loadTiledSprite("medal.png", game.gameTexture, this, "", 432, 180, 1, 1);
        game.buttonTexture = GameAssets.loadTiledSprite("button.png", game.gameTexture, this, "", 432, 230, 2, 1);
        game.pauseTexture = GameAssets.loadSprite("pause.png", game.gameTexture, this, "", 432, 300);

        // One FontManager holds all five fonts, but each font gets a new atlas. All use font.ttf
        // in white with black. They differ in size (40, 32, 40, 20, 12), and the 12 size passes 1
        // instead of 2 before the black.
        FontManager fonts = new FontManager();
        game.titleFont = GameAssets.loadFont("font.ttf", fonts, this, new BitmapTextureAtlas(), "", 40, true, Color.WHITE, 2, Color.BLACK);
        game.menuFont = GameAssets.loadFont("font.ttf", fonts, this, new BitmapTextureAtlas(), "", 32, true, Color.WHITE, 2, Color.BLACK);
        game.hudFont = GameAssets.loadFont("font.ttf", fonts, this, new BitmapTextureAtlas(), "", 40, true, Color.WHITE, 2, Color.BLACK);
        game.scoreFont = GameAssets.loadFont("font.ttf", fonts, this, new BitmapTextureAtlas(), "", 20, true, Color.WHITE, 2, Color.BLACK);
        game.smallFont = GameAssets.loadFont("font.ttf", fonts, this, new BitmapTextureAtlas(), "", 12, true, Color.WHITE, 1, Color.BLACK);

        // Music and the hit sound each get a new manager of their own.
        game.music = GameAssets.loadMusic("music.wav", new MusicManager(), this, "");
        game.hitSound = GameAssets.loadSoundEffect("hit.wav", new SoundManager(), this, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started on each resume, to pair with the stop in onPause.
        mEngine.start();
    }

    @Override
    protected void onPause() {
        // Stopped before super.onPause, so the engine has halted before the platform pause
        // handling runs.
        mEngine.stop();
        super.onPause();
    }
}
