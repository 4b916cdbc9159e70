/*
 * Drives the game screen end to end under Robolectric. Setup copies the downloaded asset files
 * into the files dir, logs in a Parse user and starts GameActivity. It then advances the main
 * looper frame by frame until the opening scene gives way to the main menu. Taps are sent as touch
 * events on the content view, scaled from a 320 by 480 coordinate space. Scene state is read from
 * fields of SceneSwitcher's current scene. The tests cover the menu links and quit, a full round
 * through game over, score storage and replay, and the back key.
 */
package com.melridor.flapflap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.flap.scene.GameScene;
import app.flap.scene.MainMenuScreen;
import app.game.GameAssets;
import app.game.SceneSwitcher;
import app.model.Score;

import com.melridor.instachat.LeaderboardActivity;
import com.melridor.instachat.Start;
import com.parse.ParseAnonymousUtils;
import com.parse.ParseQuery;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.shape.RectangularShape;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<GameActivity> controller;
    private GameActivity activity;
    private View view;

    @Before
    public void startOnTheMenu() throws Exception {
        // The first-run download unpacks these files into the files dir.
        for (File file : new File("stubs/downloads/assets").listFiles()) {
            Files.copy(file.toPath(), new File(app.getFilesDir(), file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Every media source reports a length of 1000 ms and no preparation delay, so the music
        // can start under the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Start.createProviders(app);
        // The launcher's screen has logged a user in before the game is opened from it.
        ParseAnonymousUtils.logInInBackground().waitForCompletion();

        // setup drives the activity through create, start and resume until it is visible.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        // The game's view is the first child of the content frame; every tap is dispatched to it.
        view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("AboutScreen", SceneSwitcher.instance.currentScene.getClass().getSimpleName());
        // 130 frames of 16 ms, 2080 ms of looper time, let the about screen give way to the main
        // menu.
        frames(130);
        assertTrue(SceneSwitcher.instance.currentScene instanceof MainMenuScreen);
        assertTrue(GameAssets.instance.music.isPlaying());
    }

    /** The app goes to the background, so that the next test's app comes to the foreground again. */
    @After
    public void stop() {
        controller.pause().stop();
        // The extra frames let the pause and stop reach the game before the next test starts.
        frames(50);
    }

    @Test
    public void menuItemsOpenTheirLinksAndQuit() {
        MainMenuScreen menu = (MainMenuScreen) SceneSwitcher.instance.currentScene;
        // Item ids follow the menu's own numbering. 1 opens a store page, 2 the more submenu and 3
        // quits. Item 0 starts a round in play().
        tapOn(item(menu.mainMenu, 1));
        assertEquals("market://details?id=com.melridor.instachat", shadowOf(activity).getNextStartedActivity().getDataString());

        tapOn(item(menu.mainMenu, 2));
        // The more menu shows as the main menu's child scene, and back removes it without leaving
        // the screen.
        assertSame(menu.moreMenu, menu.mainMenu.mChildScene);
        tapOn(item(menu.moreMenu, 5));
        assertEquals("market://search?q=pub:studio.example", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.onBackPressed();
        assertNull(menu.mainMenu.mChildScene);

        tapOn(item(menu.mainMenu, 3));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void roundPlaysToAPipeHitThenReplays() throws Exception {
        Date start = new Date();
        // A round begins behind its pause scene. The first tap dismisses it and shows the score
        // label.
        GameScene scene = play();
        tap(160, 240);
        assertNull(scene.mChildScene);
        assertTrue(scene.scoreLabel.mVisible);
        float y = scene.bird.mY;
        // Five frames after a flap the bird's y is smaller, so a flap moves it up.
        tap(160, 240);
        frames(5);
        assertTrue(scene.bird.mY < y);

        // Flap whenever the bird sinks near the bottom of the coming gap, until two pipes are passed.
        float pipeX = scene.pipeGroup.mX;
        // The cap of 600 frames, about ten seconds, ends the loop if the score never reaches 2.
        // The assertion inside fails as soon as the round ends.
        for (int frame = 0; frame < 600 && scene.displayedScore < 2; frame++) {
            // 64 is the margin below gapTop at which the loop flaps.
            if (scene.bird.mY > scene.pipeGroup.gapTop + 64) {
                tap(160, 240);
            }
            frames(1);
            assertTrue(!scene.gameOver);
        }
        assertEquals(2, scene.displayedScore);
        assertEquals("2", scene.scoreLabel.mText.toString());
        // The pipe group has moved left since the loop began.
        assertTrue(scene.pipeGroup.mX < pipeX);

        // Left to fall, the bird lands on the floor and the next pipe runs into it.
        for (int frame = 0; frame < 300 && !scene.gameOver; frame++) {
            frames(1);
        }
        assertTrue(scene.gameOver);
        // The hit sound is matched by the path of the file copied in during setup.
        assertTrue(shadowOf(GameAssets.instance.hitSound.getSoundPool()).wasPathPlayed(new File(app.getFilesDir(), "hit.wav").getPath()));
        assertSame(scene.menuScene, scene.mChildScene);
        assertEquals("2", scene.menuScoreLabel.mText.toString());
        // The best score is also kept in the game's own preferences under maxScore.
        assertEquals(2, app.getSharedPreferences("com.melridor.flapflap.UserPrefs", Context.MODE_PRIVATE).getInt("maxScore", 0));
        // The app's receiver stores the score on the Parse host.
        ParseQuery<Score> stored = ParseQuery.getQuery(Score.class).whereEqualTo("value", 2).whereGreaterThan("createdAt", start);
        // Only scores created after the test began count, so a stored 2 from an earlier run cannot
        // satisfy the check. Frames keep the main looper running while the save goes through, for
        // up to 20 seconds.
        for (long end = System.currentTimeMillis() + 20000; stored.count() == 0; Thread.sleep(50)) {
            assertTrue("no score stored", System.currentTimeMillis() < end);
            frames(1);
        }

        // Touch area 1 of the game-over menu opens the leaderboard. It is started from the
        // application context, which is why the application's shadow is asked.
        tapOn(scene.menuScene.mTouchAreas.get(1));
        frames(1);
        assertEquals(LeaderboardActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Touch area 0 replays: a new GameScene replaces the old one and starts behind its pause
        // scene again.
        tapOn(scene.menuScene.mTouchAreas.get(0));
        GameScene replay = (GameScene) SceneSwitcher.instance.currentScene;
        assertNotSame(scene, replay);
        assertSame(replay.pauseScene, replay.mChildScene);
    }

    @Test
    public void backInARoundReturnsToTheMenu() {
        play();
        // Back in a round returns to the main menu; back again on the menu finishes the activity.
        activity.onBackPressed();
        assertTrue(SceneSwitcher.instance.currentScene instanceof MainMenuScreen);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Taps item 0 of the main menu and returns the new round, still showing its pause scene.
     */
    private GameScene play() {
        tapOn(item(((MainMenuScreen) SceneSwitcher.instance.currentScene).mainMenu, 0));
        GameScene scene = (GameScene) SceneSwitcher.instance.currentScene;
        assertSame(scene.pauseScene, scene.mChildScene);
        return scene;
    }

    /**
     * Finds a menu item by id, not by position. get throws if no item has that id.
     */
    private static RectangularShape item(MenuScene menu, int id) {
        return menu.mMenuItems.stream().filter(item -> item.id == id).findFirst().get();
    }

    /**
     * Taps the centre of a shape, taken in scene coordinates.
     */
    private void tapOn(RectangularShape shape) {
        float[] center = shape.getSceneCenterCoordinates();
        tap(center[0], center[1]);
    }

    /**
     * Sends a down and then an up at one point, mapping x and y from 320 by 480 to the view's real
     * size. For a 640 by 960 view, (160, 240) becomes (320, 480).
     */
    private void tap(float x, float y) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * view.getWidth() / 320f, y * view.getHeight() / 480f, 0));
        }
    }

    /**
     * Moves the main looper's clock forward 16 ms per frame and runs everything due in that time.
     */
    private static void frames(int count) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L * count));
    }
}
