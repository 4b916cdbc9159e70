/* Stand-in for AndEngine's Color (AndEngine is not served): red, green, blue and alpha from 0 to 1. */
package s.a.h.g;

public class a_2 {
    /** transparent */
    public static final a_2 i = new a_2(0, 0, 0, 0);

    public final float red, green, blue, alpha;

    public a_2(float red, float green, float blue) {
        this(red, green, blue, 1);
    }

    public a_2(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }
}
