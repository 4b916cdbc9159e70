/* Stand-in for AndEngine's TouchEvent (AndEngine is not served): a touch in camera coordinates. */
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
    public final float x, y;
    /** as MotionEvent's: 0 down, 1 up, 2 move */
    public final int mAction;

    public TouchEvent(float x, float y, int action) {
        this.x = x;
        this.y = y;
        this.mAction = action;
    }

    public boolean isActionDown() {
        return mAction == MotionEvent.ACTION_DOWN;
    }
}
