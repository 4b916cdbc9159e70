package app.flap.scene;

import app.flap.actions.GameOverAction;

import com.melridor.flapflap.GameActivity;

import org.andengine.entity.sprite.TiledSprite;

public class ExitButton extends TiledSprite {

  public final GameScene gameScene;

  public ExitButton(GameScene menuScene, float pX, float pY, s.a.f.c.j.c pTextureRegion, s.a.f.e.e_2 pVertexBufferObjectManager) {
    super(pX, pY, pTextureRegion, pVertexBufferObjectManager, s.a.f.e.a_2.STATIC);
    this.gameScene = menuScene;
  }

  /**
   * Only touches for which a() is true act, but every touch is reported as handled.
   */
  @Override
  public boolean onAreaTouched(s.a.e.a.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
    if (pSceneTouchEvent.a()) {
      gameScene.mChildScene = null;
      gameScene.sceneManager.switchScene(3);
      GameActivity activity = gameScene.activity;
      // The activity is passed as the host, so GameActivity must be a GameHost.
      activity.runOnUiThread(new GameOverAction(activity));
    }
    return true;
  }

}
