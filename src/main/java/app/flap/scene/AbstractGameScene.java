package app.flap.scene;

import app.game.GameAssets;
import app.game.SceneSwitcher;

import com.melridor.flapflap.GameActivity;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Base game scene.
 * 
 */
public abstract class AbstractGameScene extends Scene {

  public GameAssets game;
  public GameActivity activity;
  public SceneSwitcher sceneManager;
  public Engine engine;
  public VertexBufferObjectManager vertexBufferObjectManager;
  public Camera camera;

  /**
   * GameAssets.instance and SceneSwitcher.instance must already be set. initScene runs from here,
   * before any subclass field initializers or subclass constructor body.
   */
  public AbstractGameScene() {
    this.game = GameAssets.instance;
    this.activity = this.game.activity;
    this.engine = this.activity.mEngine;
    this.vertexBufferObjectManager = this.engine.mVertexBufferObjectManager;
    this.camera = this.engine.mCamera;
    this.sceneManager = SceneSwitcher.instance;
    this.initScene();
  }

  /**
   * Initializes a particular scene.
   */
  public abstract void initScene();

  /**
   * Returns the number of lives for a particular level.
   * 
   * @return No. of lives
   */
  public abstract int getLives();

  /**
   * Called when the game is over.
   */
  public abstract void onGameOver();

}
