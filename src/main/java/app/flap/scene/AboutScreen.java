package app.flap.scene;

import java.util.Calendar;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.util.GLState;
import org.andengine.util.HorizontalAlign;

public class AboutScreen extends AbstractGameScene {

    @Override
    public void initScene() {
        // After the normal super.preDraw, this also calls glState.enableDither() each time preDraw runs.
        attachChild(new Sprite(0f, 0f, game.backgroundRegion, vertexBufferObjectManager) {
            @Override
            public void preDraw(GLState glState, Camera camera) {
                super.preDraw(glState, camera);

                glState.enableDither();
            }
        });

        // Formats the current year into the text; for example, a year of 2030 gives "(c)
        // 2011-2030".
        Text copyright = new Text(0f, 0f, game.smallFont, String.format("(c) 2011-%d", Calendar.getInstance().get(Calendar.YEAR)),
                new TextOptions(HorizontalAlign.LEFT), vertexBufferObjectManager);
        // Places the text 5 from the right and bottom edges; for example, a width of 100 and a
        // height of 20 give (215, 455).
        copyright.setPosition(320f - copyright.mWidth - 5f, 480f - copyright.mHeight - 5f);

        attachChild(copyright);
    }

    @Override
    public void onGameOver() {
        activity.finish();
    }

    @Override
    public int getLives() {
        return 1;
    }
}
