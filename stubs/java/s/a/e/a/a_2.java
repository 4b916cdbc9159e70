/* Stand-in for AndEngine's TouchEvent (AndEngine is not served): a touch in camera coordinates. */
package s.a.e.a;

public class a_2 {
    public final float x, y;
    /** action: 0 down, 1 up, 2 move (as MotionEvent's) */
    public final int e;

    public a_2(float x, float y, int action) {
        this.x = x;
        this.y = y;
        this.e = action;
    }

    /** isActionDown */
    public boolean a() {
        return e == 0;
    }
}
