/*
 * Menu button that, on touch-down, posts a LeaderboardRunnable to the activity's UI thread, which
 * then broadcasts the leaderboard request.
 */
package app.flap.scene;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Button to show the leaderboard.
 *
 */
public class LeaderboardButton extends TiledSprite {

    /**
     * The scene whose activity receives the posted runnable.
     */
    public final GameScene gameScene;

    public LeaderboardButton(GameScene gameScene, float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager, DrawType.STATIC);
        this.gameScene = gameScene;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
            // Posted through runOnUiThread so the broadcast happens on the activity's UI thread.
            gameScene.activity.runOnUiThread(new LeaderboardRunnable(this));
        }
        // Every touch, including moves and releases, is reported as handled.
        return true;
    }

}
