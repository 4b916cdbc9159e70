/* Stand-in for AndEngine's Entity (AndEngine is not served): position, rotation, scale, z-index,
 * visibility, colour, user data, children and update handlers, stepped by the engine; nothing is
 * drawn. */
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.util.color.Color;

public class Entity {
    /** getSceneCenterCoordinates writes its result here */
    public static final float[] VERTICES_LOCAL_TO_SCENE_TMP = new float[2];

    /** x, y (relative to the parent) and rotation in degrees */
    public float mX, mY, mRotation;
    public float scale = 1f;
    public int mZIndex;
    public boolean mVisible = true;
    /** the transformation changed */
    public boolean mLocalToParentTransformationDirty, mParentToLocalTransformationDirty;
    public Entity mParent;
    public ArrayList<Entity> mChildren;
    public UpdateHandlerList mUpdateHandlers;
    public Object mUserData;
    public Color color;

    public Entity(float x, float y) {
        this.mX = x;
        this.mY = y;
    }

    public void attachChild(Entity child) {
        if (mChildren == null) {
            mChildren = new ArrayList<>();
        }
        mChildren.add(child);
        child.mParent = this;
    }

    public void setRotation(float rotation) {
        mRotation = rotation;
    }

    public void setPosition(float x, float y) {
        this.mX = x;
        this.mY = y;
        mLocalToParentTransformationDirty = true;
        mParentToLocalTransformationDirty = true;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void reset() {
        mVisible = true;
        mRotation = 0;
        scale = 1f;
    }

    /** Runs this entity's update handlers, then its children's updates. */
    public void onUpdate(float secondsElapsed) {
        for (int i = 0; mUpdateHandlers != null && i < mUpdateHandlers.size(); i++) {
            mUpdateHandlers.get(i).onUpdate(secondsElapsed);
        }
        for (int i = 0; mChildren != null && i < mChildren.size(); i++) {
            mChildren.get(i).onUpdate(secondsElapsed);
        }
    }
}
