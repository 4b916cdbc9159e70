/* Stand-in for AndEngine's Scene (AndEngine is not served): an entity with a child scene, touch
 * areas, a scene touch listener and a background (never drawn). */
package s.a.c.f;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.shape.RectangularShape;

public class e_2 extends Entity {
    /** child scene */
    public e_2 Q;
    public e_2 parentScene;
    public boolean childModalUpdate, childModalTouch;
    /** touch areas */
    public final ArrayList<RectangularShape> U = new ArrayList<>();
    /** scene touch listener */
    public c W;
    /** background, and whether it is drawn */
    public s.a.c.f.f.c Y;
    public boolean Z = true;

    public e_2() {
        super(0, 0);
    }

    /** setChildScene */
    public void b0(e_2 child, boolean modalDraw, boolean modalUpdate, boolean modalTouch) {
        child.parentScene = this;
        Q = child;
        childModalUpdate = modalUpdate;
        childModalTouch = modalTouch;
    }

    /** back: closes this scene's child scene, and this scene if it is a child scene */
    public void c0() {
        Q = null;
        if (parentScene != null) {
            parentScene.Q = null;
            parentScene = null;
        }
    }

    /** A modal child scene is the only one stepped. */
    @Override
    public void onUpdate(float secondsElapsed) {
        if (Q != null) {
            Q.onUpdate(secondsElapsed);
            if (childModalUpdate) {
                return;
            }
        }
        super.onUpdate(secondsElapsed);
    }

    /** A touch goes to the child scene, then to the touch areas under it (last added first), then
     * to the scene touch listener, until one handles it; a modal child scene keeps it. */
    public boolean onTouch(s.a.e.a.a_2 touchEvent) {
        if (Q != null) {
            if (Q.onTouch(touchEvent)) {
                return true;
            }
            if (childModalTouch) {
                return false;
            }
        }
        for (int i = U.size() - 1; i >= 0; i--) {
            RectangularShape area = U.get(i);
            if (area.contains(touchEvent.x, touchEvent.y) && onAreaTouched(area, touchEvent)) {
                return true;
            }
        }
        return W != null && W.u(this, touchEvent);
    }

    public boolean onAreaTouched(RectangularShape area, s.a.e.a.a_2 touchEvent) {
        float[] center = area.getSceneCenterCoordinates();
        return area.onAreaTouched(touchEvent, touchEvent.x - center[0] + area.mWidth / 2, touchEvent.y - center[1] + area.mHeight / 2);
    }
}
