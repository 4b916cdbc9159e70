/* Stand-in for AndEngine's Scene (AndEngine is not served): an entity with a child scene, touch
 * areas, a scene touch listener and a background (never drawn). */
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    public Scene mChildScene;
    public Scene parentScene;
    public boolean childModalUpdate, childModalTouch;
    public final ArrayList<RectangularShape> mTouchAreas = new ArrayList<>();
    public IOnSceneTouchListener mOnSceneTouchListener;
    /** background, and whether it is drawn */
    public ParallaxBackground mBackground;
    public boolean mBackgroundEnabled = true;

    public Scene() {
        super(0, 0);
    }

    public void setChildScene(Scene child, boolean modalDraw, boolean modalUpdate, boolean modalTouch) {
        child.parentScene = this;
        mChildScene = child;
        childModalUpdate = modalUpdate;
        childModalTouch = modalTouch;
    }

    /** Closes this scene's child scene, and this scene if it is a child scene */
    public void back() {
        mChildScene = null;
        if (parentScene != null) {
            parentScene.mChildScene = null;
            parentScene = null;
        }
    }

    /** A modal child scene is the only one stepped. */
    @Override
    public void onUpdate(float secondsElapsed) {
        if (mChildScene != null) {
            mChildScene.onUpdate(secondsElapsed);
            if (childModalUpdate) {
                return;
            }
        }
        super.onUpdate(secondsElapsed);
    }

    /** A touch goes to the child scene, then to the touch areas under it (last added first), then
     * to the scene touch listener, until one handles it; a modal child scene keeps it. */
    public boolean onTouch(TouchEvent touchEvent) {
        if (mChildScene != null) {
            if (mChildScene.onTouch(touchEvent)) {
                return true;
            }
            if (childModalTouch) {
                return false;
            }
        }
        for (int i = mTouchAreas.size() - 1; i >= 0; i--) {
            RectangularShape area = mTouchAreas.get(i);
            if (area.contains(touchEvent.x, touchEvent.y) && onAreaTouched(area, touchEvent)) {
                return true;
            }
        }
        return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, touchEvent);
    }

    public boolean onAreaTouched(RectangularShape area, TouchEvent touchEvent) {
        float[] center = area.getSceneCenterCoordinates();
        return area.onAreaTouched(touchEvent, touchEvent.x - center[0] + area.mWidth / 2, touchEvent.y - center[1] + area.mHeight / 2);
    }
}
