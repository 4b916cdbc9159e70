/* Stand-in for AndEngine's font letter (AndEngine is not served): its width, its offset from the
 * pen position and its advance to the next letter. */
package org.andengine.opengl.font;

public class Letter {
    public final float mWidth, mOffsetX, mAdvance;

    public Letter(float width, float offsetX, float advance) {
        mWidth = width;
        mOffsetX = offsetX;
        mAdvance = advance;
    }
}
