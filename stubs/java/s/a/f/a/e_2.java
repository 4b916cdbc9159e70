/* Stand-in for AndEngine's font letter (AndEngine is not served): its width e, its offset g from the
 * pen position and its advance i to the next letter. */
package s.a.f.a;

public class e_2 {
    public final float e, g, i;

    public e_2(float width, float offsetX, float advance) {
        e = width;
        g = offsetX;
        i = advance;
    }
}
