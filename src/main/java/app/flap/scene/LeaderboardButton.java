package app.flap.scene;

import org.andengine.entity.sprite.TiledSprite;

/**
 * Button to show the leaderboard.
 *
 */
public class LeaderboardButton extends TiledSprite {

    public final GameScene gameScene;

    public LeaderboardButton(GameScene menuScene, float pX, float pY, s.a.f.c.j.c pTextureRegion, s.a.f.e.e_2 pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager, s.a.f.e.a_2.STATIC);
        this.gameScene = menuScene;
    }

    @Override
    public boolean onAreaTouched(s.a.e.a.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.a()) {
            // The work runs through LeaderboardRunnable on the UI thread; the touch is always
            // reported as handled.
            gameScene.activity.runOnUiThread(new LeaderboardRunnable(this));
        }
        return true;
    }

}
