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
  public CameraScene pauseScene;
  public Text scoreLabel;
  public Text menuScoreLabel;
  public Text menuBestLabel;
  public TiledSprite playButton;

  // pipes
  public PipePair pipeGroup;

  public PhysicsWorld physicsWorld;
  public AnimatedSprite bird;
  public AutoParallaxBackground groundBody;

  public boolean gameOver;
  public PipePool pipePool;

  public float offscreenMargin;
  public int displayedScore;
  public int highScore;

  public GameScene() {
    // Empty
  }

  @Override
  public void initScene() {
    this.engine.mUpdateHandlers.add(new FPSLogger());
    mOnSceneTouchListener = this;

    this.offscreenMargin = this.game.pipeTexture.getWidth();

    // Gravity points along +y because screen y grows downward, with the floor at 480 and the top
    // bound at 0.
    this.physicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
    SceneBridge bridge = new SceneBridge(this);
    this.physicsWorld.mWorld.setContactListener(bridge);

    // Load the last score
    this.highScore = ScoreStore.getLastScore(null, this.activity);

    // ---------------------------------------------
    // VARIABLES
    // ---------------------------------------------


    final float camHeight = 480;
    final float camWidth = 320;

    // ---------------------------------------------
    // "floor"
    // ---------------------------------------------
    final Rectangle floor =
        new Rectangle(0, camHeight - this.game.groundTexture.getHeight(), camWidth, this.game.groundTexture
            .getHeight(), vertexBufferObjectManager);
    floor.setColor(Color.TRANSPARENT);

    // ---------------------------------------------
    // E N T I T I E S
    // ---------------------------------------------

    // thin bound along the top edge
    final Rectangle hazard = new Rectangle(0, 0, camWidth, 1, vertexBufferObjectManager);
    hazard.setColor(Color.TRANSPARENT);

    final FixtureDef floorFixtureDef = new FixtureDef();
    floorFixtureDef.density = 0f;
    floorFixtureDef.restitution = 0f;
    floorFixtureDef.friction = 0;
    floorFixtureDef.isSensor = false;

    Body floorRectbody =
        PhysicsFactory.createBoxBody(this.physicsWorld, floor, BodyDef.BodyType.StaticBody,
            floorFixtureDef);
    // Tag that tells the floor apart from the bird, which is tagged "bird".
    floorRectbody.setUserData("ground");

    Body hazardRectbody = PhysicsFactory.createBoxBody(this.physicsWorld, hazard, BodyDef.BodyType.StaticBody, floorFixtureDef);

    this.groundBody = new AutoParallaxBackground(0, 0, 0, 10);

    // Add base ground
    ParallaxBackground.ParallaxEntity baseFloor =
        new ParallaxBackground.ParallaxEntity(-5, new Sprite(0,
            camHeight - this.game.backgroundTexture.getHeight(), this.game.backgroundTexture, vertexBufferObjectManager));
    this.groundBody.mParallaxEntities.add(baseFloor);
    // Each list add is paired with this increment; keep the two together.
    this.groundBody.mParallaxEntityCount++;

    ParallaxBackground.ParallaxEntity ceiling =
        new ParallaxBackground.ParallaxEntity(-10, new Sprite(0,
            camHeight - this.game.groundTexture.getHeight(), this.game.groundTexture, vertexBufferObjectManager));
    this.groundBody.mParallaxEntities.add(ceiling);
    this.groundBody.mParallaxEntityCount++;

    // reference
    mBackground = this.groundBody;

    // ---------------------------------------------
    // B I R D
    // ---------------------------------------------

    final AnimatedSprite winged =
        new AnimatedSprite(
            (camWidth - this.game.birdTexture.getWidth()) / 2 - 50,
            (camHeight - this.game.birdTexture.getHeight()) / 2 - 30,
            this.game.birdTexture, vertexBufferObjectManager);
    winged.mZIndex = 10;

    // loop over all frames, 200 ms each
    AnimationData animation = winged.mAnimationData;
    int frameCount = winged.getTileCount();
    long[] frameDurations = new long[frameCount];
    Arrays.fill(frameDurations, 200L);
    int lastFrame = frameCount - 1;
    int animatedFrames = lastFrame + 1;
    // frameCount always equals animatedFrames here, so this check never throws.
    if (frameCount != animatedFrames) {
      throw new IllegalArgumentException("pFrameDurations does not equal pFrameCount!");
    }
    animation.mFrameDurations = frameDurations;
    animation.mFrameCount = animatedFrames;
    animation.mFrames = null;
    animation.mFirstFrameIndex = 0;
    animation.mLoopCount = -1;
    if (animation.mFrameEndsInNanoseconds == null || animatedFrames > animation.mFrameEndsInNanoseconds.length) {
      animation.mFrameEndsInNanoseconds = new long[animatedFrames];
    }
    long[] frameEnds = animation.mFrameEndsInNanoseconds;
    // End times are cumulative nanoseconds: 200 ms frames end at 200000000, 400000000 and so on.
    frameEnds[0] = frameDurations[0] * 1000000L;
    for (int frame = 1; frame < frameCount; frame++) {
      frameEnds[frame] = frameDurations[frame] * 1000000L + frameEnds[frame - 1];
    }
    // Total length is the last end time; three frames give 600 ms.
    animation.mAnimationDuration = frameEnds[animation.mFrameCount - 1];
    // An empty animation fails earlier with an index error; a single frame throws here.
    if (1 > lastFrame) {
      throw new IllegalArgumentException("An animation needs at least two tiles to animate between.");
    }
    winged.mAnimationStartedFired = false;
    winged.mAnimationListener = null;
    winged.mRemainingLoopCount = winged.mAnimationData.mLoopCount;
    winged.mAnimationProgress = 0L;
    winged.mAnimationRunning = true;

    // dynamic circle body; positions and radius in meters of 32 pixels
    winged.getSceneCenterCoordinates();
    final float[] sceneCenter = Entity.VERTICES_LOCAL_TO_SCENE_TMP;
    final float centerX = sceneCenter[0];
    final float centerY = sceneCenter[1];
    final float radius = winged.getWidthScaled() * 0.5f;
    final float rotation = winged.mRotation;
    World world = this.physicsWorld.mWorld;
    // 0.017453292 is pi/180, converting degrees to radians, so 90 degrees becomes about 1.5708.
    BodyDef bodyDef = new BodyDef();
    bodyDef.type = BodyDef.BodyType.DynamicBody;
    bodyDef.position.set(centerX / 32.0F, centerY / 32.0F);
    bodyDef.angle = rotation * 0.017453292F;
    Body wingedRectbody = world.createBody(bodyDef);
    Shape circle = new CircleShape();
    circle.setRadius(radius / 32.0F);
    // Friction 0, restitution 0, density 1, not a sensor, category 1, mask -1 so it collides with
    // every category, group 0.
    FixtureDef wingedFixtureDef = new FixtureDef();
    wingedFixtureDef.shape = circle;
    wingedFixtureDef.friction = 0.0F;
    wingedFixtureDef.density = 1.0F;
    wingedRectbody.createFixture(wingedFixtureDef);
    // Box2D copies the shape into the fixture, so the native circle can be freed right after.
    circle.dispose();
    wingedRectbody.setUserData("bird");
    winged.mUserData = wingedRectbody;

    this.bird = winged;

    // ---------------------------------------------
    // P I P E S
    // ---------------------------------------------

    pipePool = new PipePool(this.game.pipeTexture, vertexBufferObjectManager, floor.mY);
    pipePool.batchAllocatePoolItems(10);

    // This first request already counts, so spawnCount starts at 1 while the label shows 0.
    this.pipeGroup = pipePool.obtainPoolItem();
    // ---------------------------------------------
    // A D D I N G
    // ---------------------------------------------
    attachChild(floor);
    attachChild(hazard);
    attachChild(this.pipeGroup);
    attachChild(winged);

    final PhysicsConnector touchJoint =
        new PhysicsConnector(winged, wingedRectbody, true, false);

    this.physicsWorld.mPhysicsConnectorManager.add(touchJoint);

    final IUpdateHandler updateHandler = new IUpdateHandler() {

      @Override
      public void onUpdate(float pSecondsElapsed) {

        // tilt the bird down a little on every update, up to 5 degrees
        if (winged.mRotation < 5f)
          winged.setRotation(winged.mRotation + .5f);

        if (!gameOver) {

          boolean c = false;
          if (winged.mWidth + winged.mX > pipeGroup.mX) {
            c = (winged.mY < pipeGroup.topPipe.mHeight || winged.mY + winged.mHeight > pipeGroup.bottomPipe.mY)
                && winged.mX < pipeGroup.mX + pipeGroup.birdY;
          }
          // A hit ends the round only once, then returns early, which skips recycling, scoring and
          // the physics step for that frame.
          if (c) {
            gameOver = true;
            Sound hitSound = game.hitSound;
            hitSound.assertNotReleased();
            hitSound.assertNotReleased();
            float volume = hitSound.mAudioManager.mMasterVolume * 1.0F;
            hitSound.mStreamID = hitSound.getSoundPool().play(hitSound.mSoundID, volume, volume, 1, 0, 1.0F);
            winged.mAnimationRunning = false;
            winged.mCurrentTileIndex = 0;
            // Undoes the add made in the PipePair constructor.
            if (pipeGroup.mUpdateHandlers != null) pipeGroup.mUpdateHandlers.remove(pipeGroup.pipeBody);
            groundBody.mParallaxChangePerSecond = 0;
            // The game-over panel shows this round's score and the best; the best and the day's
            // score are saved, the day's reaching the server.
            ScoreStore.saveScore(displayedScore, null, activity);
            ScoreStore.saveScore(displayedScore, new Date(), activity);
            menuScoreLabel.setText(String.valueOf(displayedScore));
            menuBestLabel.setText(String.valueOf(ScoreStore.getLastScore(null, activity)));
            setChildScene(menuScene, false, true, true);
            return;
          }
        }
        // A pair past -offscreenMargin is detached, returned to the pool and replaced; this also
        // runs after game over.
        if (pipeGroup.mX < (-offscreenMargin)) {
          if (GameScene.this.mChildren != null) {
            if (GameScene.this.mChildren.remove(pipeGroup)) {
              // The back reference is cleared only when the pair was really attached.
              pipeGroup.mParent = null;
            }
          }
          pipePool.recyclePoolItem(pipeGroup);
          synchronized(pipePool) {
            // Uses the same monitor that the synchronized obtainPoolItem() holds while the pool's
            // mAvailableItems is shuffled.
            Collections.shuffle(pipePool.mAvailableItems);
          }
          pipeGroup = pipePool.obtainPoolItem();
          attachChild(pipeGroup);

          if (GameScene.this.mChildren != null) {
            if (ZIndexSorter.INSTANCE == null) {
              ZIndexSorter.INSTANCE = new ZIndexSorter();
            }
            ZIndexSorter.INSTANCE.sort(GameScene.this.mChildren);
          }
        }
        // The label text changes only when the score changes, not on every frame.
        if (displayedScore != pipePool.spawnCount) {
          if (winged.mX > pipeGroup.mX + offscreenMargin) {
            displayedScore = pipePool.spawnCount;
            scoreLabel.setText(String.valueOf(displayedScore));
          }
        }

        // Physics steps last and is skipped on the frame of a hit.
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

    final float playButtonWidth = this.game.titleTexture.getWidth();
    final float scoreWidth = this.game.scorePanelTexture.getWidth();

    final float playButtonHeight = this.game.titleTexture.getHeight();
    final float scoreHeight = this.game.scorePanelTexture.getHeight();

    final float buttonY = 100;
    // Layout runs down from y = 100 as title, panel, then buttons; a title height of 50 puts the
    // panel at 150 and the scores at 190.
    final float scoreY = playButtonHeight + buttonY;
    final float scoreColumnY = scoreY + 40;
    final float buttonRowY = scoreHeight + scoreY;

    final float x1 = (camWidth - playButtonWidth) / 2;
    final float x2 = (camWidth - scoreWidth) / 2;
    final float x3 = x2 + 46;
    final float x4 = x2 + 165;

    final float y2 = scoreY;


    // ---------------------------------------------
    // M E N U - S C E N E
    // ---------------------------------------------

    this.menuScene = new CameraScene(camera);

    final TiledSprite mainMenuTitle =
        new TiledSprite(x1, buttonY, this.game.titleTexture, vertexBufferObjectManager);
    mainMenuTitle.mCurrentTileIndex = 1;
    menuScene.attachChild(mainMenuTitle);

    final Entity scoreSprite =
        new Sprite(x2, y2, this.game.scorePanelTexture, vertexBufferObjectManager);
    scoreSprite.setScale(0.75f);
    menuScene.attachChild(scoreSprite);

    playButton =
        new TiledSprite(x3, scoreY + 46, this.game.medalTexture, vertexBufferObjectManager);
    playButton.mCurrentTileIndex = 0;
    playButton.setScale(0.75f);
    menuScene.attachChild(playButton);

    menuScoreLabel = new Text(x4, scoreColumnY, this.game.scoreFont, "0123456789",
        new TextOptions(HorizontalAlign.LEFT), vertexBufferObjectManager);
    menuScoreLabel.setText("0");
    menuScene.attachChild(menuScoreLabel);

    menuBestLabel = new Text(x4, scoreColumnY + 30, this.game.scoreFont, "0123456789",
        new TextOptions(HorizontalAlign.LEFT), vertexBufferObjectManager);
    menuBestLabel.setText(String.valueOf(highScore));
    menuScene.attachChild(menuBestLabel);

    ReplayButton replayButton = new ReplayButton(this, x2, buttonRowY,
        this.game.buttonTexture, vertexBufferObjectManager);
    replayButton.mCurrentTileIndex = 0;
    replayButton.setScale(0.75f);
    // Each button is added both to mTouchAreas and as a child; keep both calls.
    menuScene.mTouchAreas.add(replayButton);
    menuScene.attachChild(replayButton);

    // 160 is the horizontal centre of the 320-wide camera, unlike replayButton's computed x2.
    LeaderboardButton rankButton = new LeaderboardButton(this, 160, buttonRowY, this.game.buttonTexture, vertexBufferObjectManager);
    rankButton.mCurrentTileIndex = 1;
    rankButton.setScale(0.75f);
    menuScene.mTouchAreas.add(rankButton);
    menuScene.attachChild(rankButton);
    menuScene.mBackgroundEnabled = false;

    // ---------------------------------------------
    // P A U S E - S C E N E
    // ---------------------------------------------

    final float x7 = (camWidth - this.game.pauseTexture.getWidth()) / 2;

    this.pauseScene = new CameraScene(camera);

    final TiledSprite pauseGameText =
        new TiledSprite(x1, buttonY, this.game.titleTexture, vertexBufferObjectManager);
    pauseGameText.mCurrentTileIndex = 0;
    pauseScene.attachChild(pauseGameText);
    pauseScene.attachChild(new Sprite(x7, y2, this.game.pauseTexture, vertexBufferObjectManager));
    pauseScene.mBackgroundEnabled = false;
    // Every touch is reported as handled; only touches for which isActionDown() is true clear
    // mChildScene and show the score.
    pauseScene.mOnSceneTouchListener = new IOnSceneTouchListener() {
      @Override
      public boolean onSceneTouchEvent(Scene target, TouchEvent touchEvent) {
        if (touchEvent.isActionDown()) {
          GameScene.this.mChildScene = null;
          scoreLabel.mVisible = true;
        }
        return true;
      }
    };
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
    // Hidden until a touch on the pause scene sets it back to true.
    this.scoreLabel.mVisible = false;
    scoreHUD.attachChild(scoreLabel);

    camera.mHUD = scoreHUD;
    scoreHUD.mCamera = camera;

  }

  @Override
  public void onGameOver() {
    this.sceneManager.switchScene(2);
  }

  @Override
  public int getLives() {
    return 3;
  }

  /**
   * Ignored before the world exists and after game over. A flap tilts the bird to -15 and sets its
   * velocity straight up at 5 m/s, about 160 px/s at 32 px per meter, discarding any earlier fall
   * speed.
   */
  @Override
  public boolean onSceneTouchEvent(Scene scene, TouchEvent event) {
    if (this.physicsWorld != null && !this.gameOver) {
      if (event.mAction == MotionEvent.ACTION_DOWN) {
        this.bird.setRotation(-15f);
        Body b = (Body) this.bird.mUserData;
        Vector2 velocity = Vector2Pool.POOL.obtainPoolItem();
        velocity.x = 0;
        velocity.y = -5;
        b.setLinearVelocity(velocity);
        // The vector came from a shared pool and goes back to it once it has been used.
        Vector2Pool.POOL.recyclePoolItem(velocity);
        return true;
      }
    }
    return false;
  }
  
}
