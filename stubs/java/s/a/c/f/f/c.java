/* Stand-in for AndEngine's parallax background (AndEngine is not served): its layers; nothing is
 * drawn. */
package s.a.c.f.f;

import java.util.ArrayList;

import org.andengine.entity.Entity;

public class c {
    /** layers, and their count */
    public final ArrayList<a_2> l = new ArrayList<>();
    public int m;

    /** A layer: a shape moved at a factor of the background's parallax value. */
    public static class a_2 {
        public final float factor;
        public final Entity shape;

        public a_2(float factor, Entity shape) {
            this.factor = factor;
            this.shape = shape;
        }
    }
}
