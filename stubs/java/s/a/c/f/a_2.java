/* Stand-in for AndEngine's camera scene (AndEngine is not served): a scene laid out in camera
 * coordinates. */
package s.a.c.f;

public class a_2 extends e_2 {
    /** camera */
    public s.a.b.b.a_2 d0;

    public a_2(s.a.b.b.a_2 camera) {
        this.d0 = camera;
    }
}
