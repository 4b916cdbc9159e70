/* Stand-in for AndEngine's animated sprite (AndEngine is not served): while running, steps its
 * current tile through the animation data's frames, looping. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Steps tiles forever while running; unlike AndEngine, it ignores the remaining loop count and
 * never calls the animation listener.
 */
public class AnimatedSprite extends TiledSprite {
    public final AnimationData mAnimationData = new AnimationData();
    public boolean mAnimationStartedFired;
    public Object mAnimationListener;
    public int mRemainingLoopCount;
    /** in nanoseconds */
    public long mAnimationProgress;
    public boolean mAnimationRunning;

    public AnimatedSprite(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y, region, vertexBufferObjectManager);
    }

    public int getTileCount() {
        return ((ITiledTextureRegion) region).getTileCount();
    }

    @Override
    public void onUpdate(float secondsElapsed) {
        super.onUpdate(secondsElapsed);
        if (mAnimationRunning && mAnimationData.mAnimationDuration > 0) {
            mAnimationProgress = (mAnimationProgress + (long) (secondsElapsed * 1e9)) % mAnimationData.mAnimationDuration;
            int frame = 0;
            while (mAnimationProgress >= mAnimationData.mFrameEndsInNanoseconds[frame]) {
                frame++;
            }
            mCurrentTileIndex = mAnimationData.mFrames == null ? mAnimationData.mFirstFrameIndex + frame : mAnimationData.mFrames[frame];
        }
    }
}
