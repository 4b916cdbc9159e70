/* Stand-in for AndEngine's animated sprite (AndEngine is not served): while running, steps its
 * current tile through the animation data's frames, looping. */
package s.a.c.h;

public class a_2 extends d_2 {
    public final b e0 = new b();
    /** animation started fired, listener, remaining loops, progress (ns), running */
    public boolean a0;
    public Object f0;
    public int d0;
    public long c0;
    public boolean Z;

    public a_2(float x, float y, s.a.f.c.j.c region, s.a.f.e.e_2 vertexBufferObjectManager) {
        super(x, y, region, vertexBufferObjectManager);
    }

    /** getTileCount */
    public int e0() {
        return ((s.a.f.c.j.c) region).getTileCount();
    }

    @Override
    public void onUpdate(float secondsElapsed) {
        super.onUpdate(secondsElapsed);
        if (Z && e0.g > 0) {
            c0 = (c0 + (long) (secondsElapsed * 1e9)) % e0.g;
            int frame = 0;
            while (c0 >= e0.f[frame]) {
                frame++;
            }
            X = e0.b == null ? e0.d + frame : e0.b[frame];
        }
    }
}
