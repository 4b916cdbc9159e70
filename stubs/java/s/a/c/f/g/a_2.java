/* Stand-in for AndEngine's menu scene (AndEngine is not served): its items stacked in the middle of
 * the camera; a tap on an item calls back the listener. */
package s.a.c.f.g;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.shape.RectangularShape;

public class a_2 extends s.a.c.f.a_2 {
    /** items */
    public final ArrayList<s.a.c.f.g.c.c.a_2> e0 = new ArrayList<>();
    /** listener */
    public a_3 f0;
    /** animator */
    public s.a.c.f.g.b.d_2 g0;

    public a_2(Camera camera) {
        super(camera);
    }

    /** buildAnimations: places the items one under another, centred on the camera. */
    public void e0() {
        float height = 0;
        for (s.a.c.f.g.c.c.a_2 item : e0) {
            height += item.mHeight;
        }
        float y = (d0.height - height) / 2;
        for (s.a.c.f.g.c.c.a_2 item : e0) {
            item.setPosition((d0.width - item.mWidth) / 2, y);
            y += item.mHeight;
        }
    }

    /** An item is clicked when the finger leaves it. */
    @Override
    public boolean onAreaTouched(RectangularShape area, s.a.e.a.a_2 touchEvent) {
        if (!e0.contains(area) || f0 == null) {
            return super.onAreaTouched(area, touchEvent);
        }
        return touchEvent.e != 1 || f0.onMenuItemClicked(this, (s.a.c.f.g.c.c.a_2) area, touchEvent.x, touchEvent.y);
    }

    public interface a_3 {
        boolean onMenuItemClicked(a_2 menuScene, s.a.c.f.g.c.c.a_2 item, float x, float y);
    }
}
