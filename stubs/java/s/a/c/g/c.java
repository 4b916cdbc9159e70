/* Stand-in for AndEngine's rectangular shape (AndEngine is not served): an entity with a size,
 * scaled about its centre, that can be a touch area. */
package s.a.c.g;

public class c extends s.a.c.a_2 implements a_2 {
    /** width, height */
    public float S, T;
    /** blend function source, destination */
    public int O, P;

    public c(float x, float y, float width, float height) {
        super(x, y);
        this.S = width;
        this.T = height;
    }

    /** getWidthScaled */
    public float W() {
        return S * scale;
    }

    /** getHeightScaled */
    public float U() {
        return T * scale;
    }

    /** getSceneCenterCoordinates, written to s.a.c.a_2.k */
    public float[] V() {
        k[0] = w + S / 2;
        k[1] = x + T / 2;
        for (s.a.c.a_2 parent = r; parent != null; parent = parent.r) {
            k[0] += parent.w;
            k[1] += parent.x;
        }
        return k;
    }

    /** Whether a point in scene coordinates is on the shape. */
    public boolean contains(float sceneX, float sceneY) {
        V();
        return Math.abs(sceneX - k[0]) <= W() / 2 && Math.abs(sceneY - k[1]) <= U() / 2;
    }

    /** onAreaTouched, with the touch in the shape's own coordinates */
    public boolean m(s.a.e.a.a_2 touchEvent, float localX, float localY) {
        return false;
    }
}
