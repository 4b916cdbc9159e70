/* Stand-in for AndEngine's rectangular shape (AndEngine is not served): an entity with a size,
 * scaled about its centre, that can be a touch area. */
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public class RectangularShape extends Entity implements IAreaShape {
    public float mWidth, mHeight;
    public int mBlendFunctionSource, mBlendFunctionDestination;

    public RectangularShape(float x, float y, float width, float height) {
        super(x, y);
        this.mWidth = width;
        this.mHeight = height;
    }

    public float getWidthScaled() {
        return mWidth * scale;
    }

    public float getHeightScaled() {
        return mHeight * scale;
    }

    /** Written to Entity.VERTICES_LOCAL_TO_SCENE_TMP. */
    public float[] getSceneCenterCoordinates() {
        VERTICES_LOCAL_TO_SCENE_TMP[0] = mX + mWidth / 2;
        VERTICES_LOCAL_TO_SCENE_TMP[1] = mY + mHeight / 2;
        for (Entity parent = mParent; parent != null; parent = parent.mParent) {
            VERTICES_LOCAL_TO_SCENE_TMP[0] += parent.mX;
            VERTICES_LOCAL_TO_SCENE_TMP[1] += parent.mY;
        }
        return VERTICES_LOCAL_TO_SCENE_TMP;
    }

    /** Whether a point in scene coordinates is on the shape. */
    public boolean contains(float sceneX, float sceneY) {
        getSceneCenterCoordinates();
        return Math.abs(sceneX - VERTICES_LOCAL_TO_SCENE_TMP[0]) <= getWidthScaled() / 2
                && Math.abs(sceneY - VERTICES_LOCAL_TO_SCENE_TMP[1]) <= getHeightScaled() / 2;
    }

    /** With the touch in the shape's own coordinates. */
    public boolean onAreaTouched(TouchEvent touchEvent, float localX, float localY) {
        return false;
    }
}
