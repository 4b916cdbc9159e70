/* Stand-in for AndEngine's animation data (AndEngine is not served). */
package org.andengine.entity.sprite;

public class AnimationData {
    public int mFrameCount;
    /** null: the tiles in order */
    public int[] mFrames;
    /** in milliseconds */
    public long[] mFrameDurations;
    public int mFirstFrameIndex;
    /** -1: forever */
    public int mLoopCount;
    public long[] mFrameEndsInNanoseconds;
    /** in nanoseconds */
    public long mAnimationDuration;
}
