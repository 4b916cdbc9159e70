/* Stand-in for AndEngine's camera scene (AndEngine is not served): a scene laid out in camera
 * coordinates. */
package s.a.c.f;

import org.andengine.engine.camera.Camera;

public class a_2 extends e_2 {
    /** camera */
    public Camera d0;

    public a_2(Camera camera) {
        this.d0 = camera;
    }
}
