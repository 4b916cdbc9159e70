/*
 * Builds and drives the playing scene. It holds a Box2D world with a static floor and top bound, a
 * flapping bird on a dynamic circle body, a scrolling parallax background, pooled pipe pairs, a
 * hidden HUD score and two overlay child scenes. initScene wires all of these and ends by showing
 * the pause overlay; tapping it reveals the score, and later taps flap the bird. One update
 * handler checks pipe hits by rectangle, swaps off-screen pipes through the pool, raises the score
 * and steps physics, sharing gameOver, pipeGroup and displayedScore with the touch handler.
 */
package app.flap.scene;

import android.hardware.SensorManager;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

import app.game.ScoreStore;
import app.flap.pipes.PipePair;
import app.flap.pipes.PipePool;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.andengine.audio.sound.Sound;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.entity.Entity;
import org.andengine.entity.ZIndexSorter;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimationData;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

/**
 * Main game scene.
 * 
 */
public class GameScene extends AbstractGameScene implements IOnSceneTouchListener {

  // menu scene
  public CameraScene menuScene;
  /**
   * Overlay set as the child scene at the end of initScene, so play starts paused until the first
   * touch.
   */
  public CameraScene pauseScene;
  /**
   * HUD score, kept invisible until the pause overlay is dismissed.
   */
  public Text scoreLabel;
  public Text menuScoreLabel;
  public Text menuBestLabel;
  /**
   * Set to tile 0 at creation; nothing in this class changes the tile.
   */
  public TiledSprite medal;

  // pipes
  public PipePair pipeGroup;

  /**
   * Stepped only from the scene's update handler, so physics freezes whenever that handler is not
   * run.
   */
  public PhysicsWorld physicsWorld;
  public AnimatedSprite bird;
  public AutoParallaxBackground background;

  /**
   * Set to true once, on the first pipe hit; after that, hits are not checked and touches no
   * longer flap. Nothing in this class sets it back.
   */
  public boolean gameOver;
  /**
   * Its spawnCount is the score source: it counts every obtainPoolItem call, including the first
   * pair obtained in initScene.
   */
  public PipePool pipePool;

  public float pipeWidth;
  /**
   * Catches up to pipePool.spawnCount only once the bird has passed the current pair, so passing
   * the first pair makes it 1.
   */
  public int displayedScore;
  /**
   * Read once during init and used only to seed the best-score label.
   */
  public int highScore;

  /**
   * The superclass constructor has already run initScene by now. Field initializers added to this
   * class would run after it and overwrite what initScene set.
   */
  public GameScene() {
    // Empty
  }

  @Override
  public void initScene() {
    // Adds one more FPSLogger to the engine each time a GameScene is built.
    this.engine.mUpdateHandlers.add(new FPSLogger());
    mOnSceneTouchListener = this;

    // Used for both the off-screen recycle threshold and the passed-pipe score test.
    this.pipeWidth = this.game.pipeTexture.getWidth();

    // Gravity points along positive y because scene y grows downward; false turns off body
    // sleeping.
    this.physicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
    SceneBridge bridge = new SceneBridge(this);
    // Collisions with the bird are detected by the rectangle test in the update handler, not
    // through this listener.
    this.physicsWorld.mWorld.setContactListener(bridge);

    // Load the last score
    this.highScore = ScoreStore.getLastScore(null, this.activity);

    // ---------------------------------------------
    // VARIABLES
    // ---------------------------------------------

    final float camHeight = 480;
    // Both camera sizes are fixed here, so all layout below assumes a 320 by 480 camera.
    final float camWidth = 320;

    // ---------------------------------------------
    // "floor"
    // ---------------------------------------------
    final Rectangle floor =
        new Rectangle(0, camHeight - this.game.groundTexture.getHeight(), camWidth, this.game.groundTexture
            .getHeight(), vertexBufferObjectManager);
    // Transparent, so the floor only gives the physics body its box.
    floor.setColor(Color.TRANSPARENT);

    // ---------------------------------------------
    // E N T I T I E S
    // ---------------------------------------------

    // thin bound along the top edge
    final Rectangle topBound = new Rectangle(0, 0, camWidth, 1, vertexBufferObjectManager);
    // A one-pixel invisible strip whose static body keeps the bird from rising off the top.
    topBound.setColor(Color.TRANSPARENT);

    // Shared by both static bodies; with zero restitution the bird does not bounce off either one.
    final FixtureDef floorFixtureDef = new FixtureDef();
    floorFixtureDef.density = 0f;
    floorFixtureDef.restitution = 0f;
    floorFixtureDef.friction = 0;
    floorFixtureDef.isSensor = false;

    Body floorBody =
        PhysicsFactory.createBoxBody(this.physicsWorld, floor, BodyDef.BodyType.StaticBody,
            floorFixtureDef);
    // Tags the body; the contact listener installed above does not read this tag.
    floorBody.setUserData("ground");

    PhysicsFactory.createBoxBody(this.physicsWorld, topBound, BodyDef.BodyType.StaticBody, floorFixtureDef);

    // Black backdrop whose parallax value advances by 10 per second.
    this.background = new AutoParallaxBackground(0, 0, 0, 10);

    // Add base ground
    ParallaxBackground.ParallaxEntity backgroundLayer =
        new ParallaxBackground.ParallaxEntity(-5, new Sprite(0,
            camHeight - this.game.backgroundTexture.getHeight(), this.game.backgroundTexture, vertexBufferObjectManager));
    // Entities are added to the list directly, so the count is raised by hand; the two must stay
    // equal.
    this.background.mParallaxEntities.add(backgroundLayer);
    this.background.mParallaxEntityCount++;

    ParallaxBackground.ParallaxEntity groundLayer =
        new ParallaxBackground.ParallaxEntity(-10, new Sprite(0,
            camHeight - this.game.groundTexture.getHeight(), this.game.groundTexture, vertexBufferObjectManager));
    // A factor of -10 against -5 makes the ground layer scroll at twice the rate of the backdrop.
    this.background.mParallaxEntities.add(groundLayer);
    this.background.mParallaxEntityCount++;

    // reference
    mBackground = this.background;

    // ---------------------------------------------
    // B I R D
    // ---------------------------------------------

    final AnimatedSprite birdSprite =
        new AnimatedSprite(
            (camWidth - this.game.birdTexture.getWidth()) / 2 - 50,
            (camHeight - this.game.birdTexture.getHeight()) / 2 - 30,
            this.game.birdTexture, vertexBufferObjectManager);
    // Z-index 10 keeps the bird drawn above pipe pairs, which are left at the default, each time
    // the children are re-sorted.
    birdSprite.mZIndex = 10;

    // loop over all frames, 200 ms each
    AnimationData animation = birdSprite.mAnimationData;
    int frameCount = birdSprite.getTileCount();
    long[] frameDurations = new long[frameCount];
    Arrays.fill(frameDurations, 200L);
    int lastFrame = frameCount - 1;
    int animatedFrames = lastFrame + 1;
    if (frameCount != animatedFrames) {
      throw new IllegalArgumentException("pFrameDurations does not equal pFrameCount!");
    }
    animation.mFrameDurations = frameDurations;
    animation.mFrameCount = animatedFrames;
    animation.mFrames = null;
    animation.mFirstFrameIndex = 0;
    animation.mLoopCount = -1;
    // The existing array is reused unless it is missing or too short for this frame count.
    if (animation.mFrameEndsInNanoseconds == null || animatedFrames > animation.mFrameEndsInNanoseconds.length) {
      animation.mFrameEndsInNanoseconds = new long[animatedFrames];
    }
    long[] frameEnds = animation.mFrameEndsInNanoseconds;
    // End times are cumulative nanoseconds. With three tiles, the ends are 200,000,000, then
    // 400,000,000, then 600,000,000, and the last becomes mAnimationDuration.
    frameEnds[0] = frameDurations[0] * 1000000L;
    for (int frame = 1; frame < frameCount; frame++) {
      frameEnds[frame] = frameDurations[frame] * 1000000L + frameEnds[frame - 1];
    }
    animation.mAnimationDuration = frameEnds[animation.mFrameCount - 1];
    // A texture with only one tile fails here with IllegalArgumentException.
    if (1 > lastFrame) {
      throw new IllegalArgumentException("An animation needs at least two tiles to animate between.");
    }
    // Resets the sprite's runtime animation state so playback starts at the first frame and runs
    // at once.
    birdSprite.mAnimationStartedFired = false;
    birdSprite.mAnimationListener = null;
    birdSprite.mRemainingLoopCount = birdSprite.mAnimationData.mLoopCount;
    birdSprite.mAnimationProgress = 0L;
    birdSprite.mAnimationRunning = true;

    // dynamic circle body; positions and radius in meters of 32 pixels
    birdSprite.getSceneCenterCoordinates();
    final float[] sceneCenter = Entity.VERTICES_LOCAL_TO_SCENE_TMP;
    final float centerX = sceneCenter[0];
    final float centerY = sceneCenter[1];
    final float radius = birdSprite.getWidthScaled() * 0.5f;
    final float rotation = birdSprite.mRotation;
    World world = this.physicsWorld.mWorld;
    // 0.017453292 is pi/180, converting degrees to radians, so 90 degrees becomes about 1.5708.
    BodyDef bodyDef = new BodyDef();
    bodyDef.type = BodyDef.BodyType.DynamicBody;
    // Thirty-two pixels make one meter; for example, a centre at (110, 220) becomes (3.4375,
    // 6.875).
    bodyDef.position.set(centerX / 32.0F, centerY / 32.0F);
    bodyDef.angle = rotation * 0.017453292F;
    Body birdBody = world.createBody(bodyDef);
    Shape circle = new CircleShape();
    // The radius is half the sprite width; a 34-pixel-wide sprite gives 17 / 32 = 0.53125 m.
    circle.setRadius(radius / 32.0F);
    FixtureDef birdFixtureDef = new FixtureDef();
    birdFixtureDef.shape = circle;
    birdFixtureDef.friction = 0.0F;
    birdFixtureDef.density = 1.0F;
    birdBody.createFixture(birdFixtureDef);
    // Box2D copies the shape into the fixture, so the native shape can be freed once the fixture
    // exists.
    circle.dispose();
    birdBody.setUserData("bird");
    // The touch handler casts this user data back to the Body to set its velocity.
    birdSprite.mUserData = birdBody;

    this.bird = birdSprite;

    // ---------------------------------------------
    // P I P E S
    // ---------------------------------------------

    pipePool = new PipePool(this.game.pipeTexture, vertexBufferObjectManager, floor.mY);
    // Ten pairs are allocated up front. Each keeps for life its gap offset, one of -100, -50, 0,
    // 50 or 100, chosen at allocation.
    pipePool.batchAllocatePoolItems(10);

    // This first obtain raises spawnCount to 1.
    this.pipeGroup = pipePool.obtainPoolItem();
    // ---------------------------------------------
    // A D D I N G
    // ---------------------------------------------
    attachChild(floor);
    attachChild(topBound);
    attachChild(this.pipeGroup);
    attachChild(birdSprite);

    // The connector updates the sprite's position only; rotation stays under the update and touch
    // handlers.
    final PhysicsConnector physicsConnector =
        new PhysicsConnector(birdSprite, birdBody, true, false);

    this.physicsWorld.mPhysicsConnectorManager.add(physicsConnector);

    // This handler is not run while an overlay child scene is set, because both overlays are
    // attached with modal update.
    final IUpdateHandler updateHandler = new IUpdateHandler() {

      @Override
      public void onUpdate(float pSecondsElapsed) {

        // tilt the bird down a little on every update, up to 5 degrees
        if (birdSprite.mRotation < 5f)
          birdSprite.setRotation(birdSprite.mRotation + .5f);

        if (!gameOver) {

          boolean hit = false;
          // The test uses unrotated top-left rectangles. The top pipe starts at y 0, so its height
          // is its bottom edge. For example, with a gap top of 150, the bottom pipe starts at y
          // 250; a 24-tall bird at y 200 spans 200 to 224 and does not hit.
          if (birdSprite.mWidth + birdSprite.mX > pipeGroup.mX) {
            hit = (birdSprite.mY < pipeGroup.topPipe.mHeight || birdSprite.mY + birdSprite.mHeight > pipeGroup.bottomPipe.mY)
                && birdSprite.mX < pipeGroup.mX + pipeGroup.pipeWidth;
          }
          if (hit) {
            gameOver = true;
            Sound hitSound = game.hitSound;
            hitSound.assertNotReleased();
            hitSound.assertNotReleased();
            float volume = hitSound.mAudioManager.mMasterVolume * 1.0F;
            // SoundPool.play gets the master volume for both channels, priority 1, no loop and
            // normal rate.
            hitSound.mStreamID = hitSound.getSoundPool().play(hitSound.mSoundID, volume, volume, 1, 0, 1.0F);
            // Stops the flap animation on its first tile.
            birdSprite.mAnimationRunning = false;
            birdSprite.mCurrentTileIndex = 0;
            // Removing the pair's physics handler stops the pipes, and zeroing the parallax rate
            // stops the background.
            if (pipeGroup.mUpdateHandlers != null) pipeGroup.mUpdateHandlers.remove(pipeGroup.physicsHandler);
            background.mParallaxChangePerSecond = 0;
            // The game-over panel shows this round's score and the best; the best and the day's
            // score are saved, the day's reaching the server.
            ScoreStore.saveScore(displayedScore, null, activity);
            ScoreStore.saveScore(displayedScore, new Date(), activity);
            menuScoreLabel.setText(String.valueOf(displayedScore));
            // The best score is read back after saving, so it already includes this round's score.
            menuBestLabel.setText(String.valueOf(ScoreStore.getLastScore(null, activity)));
            // Modal update and touch freeze this scene's handler and route touches only to the
            // menu; modal draw is off, so the frozen game stays visible underneath.
            setChildScene(menuScene, false, true, true);
            // Skips recycling, scoring and the physics step for this frame.
            return;
          }
        }
        // A pair past -pipeWidth is detached, returned to the pool and replaced; this also
        // runs after game over.
        if (pipeGroup.mX < (-pipeWidth)) {
          if (GameScene.this.mChildren != null) {
            // The pair is taken out of mChildren directly and its parent cleared by hand, because
            // attachChild rejects an entity that still has a parent.
            if (GameScene.this.mChildren.remove(pipeGroup)) {
              pipeGroup.mParent = null;
            }
          }
          // The pool hands back its most recently recycled item, so without the shuffle the same
          // pair, with the same gap, would come back every time.
          pipePool.recyclePoolItem(pipeGroup);
          synchronized(pipePool) {
            // Uses the same monitor that the synchronized obtainPoolItem() holds while the pool's
            // mAvailableItems is shuffled.
            Collections.shuffle(pipePool.mAvailableItems);
          }
          // Raises spawnCount, and reset puts the pair back at x 352 with its own fixed gap.
          pipeGroup = pipePool.obtainPoolItem();
          // The new pair is attached after the bird, so the sort below is needed to put the bird
          // back on top.
          attachChild(pipeGroup);

          if (GameScene.this.mChildren != null) {
            if (ZIndexSorter.INSTANCE == null) {
              ZIndexSorter.INSTANCE = new ZIndexSorter();
            }
            // Sorts by z-index, placing the bird (10) above the pipe pair (0).
            ZIndexSorter.INSTANCE.sort(GameScene.this.mChildren);
          }
        }
        // After the first pair is passed, the score becomes 1. The next pair raises spawnCount to
        // 2 when it is obtained at x 352, but the score waits until the bird passes that pair too.
        if (displayedScore != pipePool.spawnCount) {
          if (birdSprite.mX > pipeGroup.mX + pipeWidth) {
            displayedScore = pipePool.spawnCount;
            scoreLabel.setText(String.valueOf(displayedScore));
          }
        }

        // The physics step comes last, so a hit detected earlier in this frame skips it.
        physicsWorld.onUpdate(pSecondsElapsed);
      }

    };
    if (this.mUpdateHandlers == null) {
      this.mUpdateHandlers = new UpdateHandlerList(4);
    }
    this.mUpdateHandlers.add(updateHandler);

    // ---------------------------------------------
    // M E N U
    // ---------------------------------------------

    final float titleWidth = this.game.titleTexture.getWidth();
    final float panelWidth = this.game.scorePanelTexture.getWidth();

    final float titleHeight = this.game.titleTexture.getHeight();
    final float panelHeight = this.game.scorePanelTexture.getHeight();

    final float titleY = 100;
    // Layout runs down from y = 100 as title, panel, then buttons; a title height of 50 puts the
    // panel at 150 and the scores at 190.
    final float panelY = titleHeight + titleY;
    final float scoreTextY = panelY + 40;
    final float buttonY = panelHeight + panelY;

    final float titleX = (camWidth - titleWidth) / 2;
    final float panelX = (camWidth - panelWidth) / 2;
    final float medalX = panelX + 46;
    // Offsets are measured from the unscaled panel position even though the panel draws at 0.75
    // scale. For example, a 226-wide panel gives panelX 47, the medal at 93 and the scores at 212.
    final float scoreTextX = panelX + 165;


    // ---------------------------------------------
    // M E N U - S C E N E
    // ---------------------------------------------

    this.menuScene = new CameraScene(camera);

    final TiledSprite gameOverTitle =
        new TiledSprite(titleX, titleY, this.game.titleTexture, vertexBufferObjectManager);
    // Tile 1 of the title texture heads the game-over menu; the pause overlay uses tile 0.
    gameOverTitle.mCurrentTileIndex = 1;
    menuScene.attachChild(gameOverTitle);

    final Entity scorePanel =
        new Sprite(panelX, panelY, this.game.scorePanelTexture, vertexBufferObjectManager);
    scorePanel.setScale(0.75f);
    menuScene.attachChild(scorePanel);

    medal =
        new TiledSprite(medalX, panelY + 46, this.game.medalTexture, vertexBufferObjectManager);
    medal.mCurrentTileIndex = 0;
    medal.setScale(0.75f);
    menuScene.attachChild(medal);

    // The ten-character sample fixes the label's capacity at 10 characters, so setText with longer
    // text fails.
    menuScoreLabel = new Text(scoreTextX, scoreTextY, this.game.scoreFont, "0123456789",
        new TextOptions(HorizontalAlign.LEFT), vertexBufferObjectManager);
    menuScoreLabel.setText("0");
    menuScene.attachChild(menuScoreLabel);

    menuBestLabel = new Text(scoreTextX, scoreTextY + 30, this.game.scoreFont, "0123456789",
        new TextOptions(HorizontalAlign.LEFT), vertexBufferObjectManager);
    // Starts at the stored best; the game-over branch refreshes it after each save.
    menuBestLabel.setText(String.valueOf(highScore));
    menuScene.attachChild(menuBestLabel);

    // Placed at the panel's left edge, directly below the panel.
    ReplayButton replayButton = new ReplayButton(this, panelX, buttonY,
        this.game.buttonTexture, vertexBufferObjectManager);
    replayButton.mCurrentTileIndex = 0;
    replayButton.setScale(0.75f);
    // Each button is added both to mTouchAreas and as a child; keep both calls.
    menuScene.mTouchAreas.add(replayButton);
    menuScene.attachChild(replayButton);

    // 160 is the horizontal centre of the 320-wide camera, unlike replayButton's computed panelX.
    LeaderboardButton leaderboardButton = new LeaderboardButton(this, 160, buttonY, this.game.buttonTexture, vertexBufferObjectManager);
    leaderboardButton.mCurrentTileIndex = 1;
    leaderboardButton.setScale(0.75f);
    menuScene.mTouchAreas.add(leaderboardButton);
    menuScene.attachChild(leaderboardButton);
    // With no background, the frozen game shows through around the menu.
    menuScene.mBackgroundEnabled = false;

    // ---------------------------------------------
    // P A U S E - S C E N E
    // ---------------------------------------------

    final float pauseX = (camWidth - this.game.pauseTexture.getWidth()) / 2;

    this.pauseScene = new CameraScene(camera);

    final TiledSprite pauseTitle =
        new TiledSprite(titleX, titleY, this.game.titleTexture, vertexBufferObjectManager);
    pauseTitle.mCurrentTileIndex = 0;
    pauseScene.attachChild(pauseTitle);
    // The pause image sits at the same height as the score panel in the game-over menu.
    pauseScene.attachChild(new Sprite(pauseX, panelY, this.game.pauseTexture, vertexBufferObjectManager));
    pauseScene.mBackgroundEnabled = false;
    // Every touch is reported as handled; only touches for which isActionDown() is true clear
    // mChildScene and show the score.
    pauseScene.mOnSceneTouchListener = new IOnSceneTouchListener() {
      @Override
      public boolean onSceneTouchEvent(Scene target, TouchEvent touchEvent) {
        if (touchEvent.isActionDown()) {
          // Clearing the child scene resumes this scene's updates and touches; the touch that
          // clears it is consumed here and does not flap.
          GameScene.this.mChildScene = null;
          scoreLabel.mVisible = true;
        }
        return true;
      }
    };
    // Shown at once, so the game starts paused until the first touch.
    setChildScene(pauseScene, false, true, true);

    // ---------------------------------------------
    // S C O R E - H U D
    // ---------------------------------------------

    final HUD scoreHUD = new HUD();

    this.scoreLabel =
        new Text(160, 50, this.game.hudFont, "0123456789",
            new TextOptions(HorizontalAlign.LEFT), vertexBufferObjectManager);
    this.scoreLabel.setText("0");
    // Set after setText("0") so the centring uses that text.
    this.scoreLabel.mX = (camWidth - scoreLabel.mWidth) / 2;
    this.scoreLabel.mLocalToParentTransformationDirty = true;
    this.scoreLabel.mParentToLocalTransformationDirty = true;
    this.scoreLabel.mVisible = false;
    scoreHUD.attachChild(scoreLabel);

    // The camera and HUD are linked both ways, so the score draws over the scene independent of
    // it.
    camera.mHUD = scoreHUD;
    scoreHUD.mCamera = camera;

  }

  @Override
  public void onGameOver() {
    // Scene index 2 is interpreted by SceneSwitcher; nothing in this class calls this method.
    this.sceneManager.switchScene(2);
  }

  @Override
  public int getLives() {
    // A fixed value of 3; the game loop here ends on the first hit and does not read it.
    return 3;
  }

  @Override
  public boolean onSceneTouchEvent(Scene scene, TouchEvent event) {
    // After a hit, touches fall through unhandled and the bird gets no more flaps.
    if (this.physicsWorld != null && !this.gameOver) {
      if (event.mAction == MotionEvent.ACTION_DOWN) {
        // Snaps the bird to a -15 degree tilt, which the update handler eases back toward 5.
        this.bird.setRotation(-15f);
        Body body = (Body) this.bird.mUserData;
        Vector2 velocity = Vector2Pool.POOL.obtainPoolItem();
        velocity.x = 0;
        velocity.y = -5;
        // The velocity is replaced, not added to, so every flap gives the same upward 5 m/s, which
        // is 160 px/s at 32 px per meter, however fast the bird was falling.
        body.setLinearVelocity(velocity);
        // The vector is returned to the shared pool once Box2D has taken its values.
        Vector2Pool.POOL.recyclePoolItem(velocity);
        return true;
      }
    }
    // Moves, releases and touches after game over are left unhandled.
    return false;
  }
  
}
