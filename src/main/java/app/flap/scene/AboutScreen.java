package app.flap.scene;

import java.util.Calendar;

import org.andengine.engine.camera.Camera;

public class AboutScreen extends AbstractGameScene {

    @Override
    public void initScene() {
        // After the normal super.Q, this also calls batch.c() each time Q runs.
        attachChild(new s.a.c.h.c(0f, 0f, game.backgroundRegion, resources) {
            @Override
            public void Q(s.a.f.d.b batch, Camera delta) {
                super.Q(batch, delta);

                batch.c();
            }
        });

        // The year is read from the device clock when the scene opens.
        s.a.c.i.a_2 copyright = new s.a.c.i.a_2(0f, 0f, game.smallFont, String.format("(c) 2011-%d", Calendar.getInstance().get(Calendar.YEAR)),
                new s.a.c.i.b(s.a.h.a_2.LEFT), resources);
        copyright.setPosition(320f - copyright.mWidth - 5f, 480f - copyright.mHeight - 5f);

        attachChild(copyright);
    }

    @Override
    public void onGameOver() {
        // Game over here always closes the activity.
        activity.finish();
    }

    @Override
    public int getLives() {
        return 1;
    }
}
