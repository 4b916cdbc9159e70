/* Stand-in for AndEngine's menu scene (AndEngine is not served): its items stacked in the middle of
 * the camera; a tap on an item calls back the listener. */
package org.andengine.entity.scene.menu;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.menu.animator.SlideMenuAnimator;
import org.andengine.entity.scene.menu.item.decorator.ColorMenuItemDecorator;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.input.touch.TouchEvent;

public class MenuScene extends CameraScene {
    public final ArrayList<ColorMenuItemDecorator> mMenuItems = new ArrayList<>();
    public IOnMenuItemClickListener mOnMenuItemClickListener;
    public SlideMenuAnimator mMenuAnimator;

    public MenuScene(Camera camera) {
        super(camera);
    }

    /** Places the items one under another, centred on the camera. */
    public void buildAnimations() {
        float height = 0;
        for (ColorMenuItemDecorator item : mMenuItems) {
            height += item.mHeight;
        }
        float y = (mCamera.height - height) / 2;
        for (ColorMenuItemDecorator item : mMenuItems) {
            item.setPosition((mCamera.width - item.mWidth) / 2, y);
            y += item.mHeight;
        }
    }

    /** An item is clicked when the finger leaves it. */
    @Override
    public boolean onAreaTouched(RectangularShape area, TouchEvent touchEvent) {
        if (!mMenuItems.contains(area) || mOnMenuItemClickListener == null) {
            return super.onAreaTouched(area, touchEvent);
        }
        return touchEvent.mAction != MotionEvent.ACTION_UP
                || mOnMenuItemClickListener.onMenuItemClicked(this, (ColorMenuItemDecorator) area, touchEvent.x, touchEvent.y);
    }

    public interface IOnMenuItemClickListener {
        boolean onMenuItemClicked(MenuScene menuScene, ColorMenuItemDecorator item, float x, float y);
    }
}
