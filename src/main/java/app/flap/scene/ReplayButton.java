/*
 * Game-over menu button that, on touch-down, drops the menu overlay, asks the scene switcher for
 * scene 3 and posts a GameOverAction to the UI thread.
 */
package app.flap.scene;

import app.flap.actions.GameOverAction;

import com.melridor.flapflap.GameActivity;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ReplayButton extends TiledSprite {

  /**
   * The scene whose overlay, switcher and activity the touch handler uses.
   */
  public final GameScene gameScene;

  public ReplayButton(GameScene gameScene, float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
    super(pX, pY, pTextureRegion, pVertexBufferObjectManager, DrawType.STATIC);
    this.gameScene = gameScene;
  }

  /**
   * Only touches for which isActionDown() is true act, but every touch is reported as handled.
   */
  @Override
  public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
    if (pSceneTouchEvent.isActionDown()) {
      // Clearing the child scene first removes the game-over menu before the scene switch.
      gameScene.mChildScene = null;
      // Scene index 3 is interpreted by SceneSwitcher; GameScene.onGameOver uses index 2.
      gameScene.sceneManager.switchScene(3);
      GameActivity activity = gameScene.activity;
      // The action is given the activity as its host.
      activity.runOnUiThread(new GameOverAction(activity));
    }
    return true;
  }

}
