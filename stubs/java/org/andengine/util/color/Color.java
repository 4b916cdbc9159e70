/* Stand-in for AndEngine's Color (AndEngine is not served): red, green, blue and alpha from 0 to 1. */
package org.andengine.util.color;

public class Color {
    public static final Color TRANSPARENT = new Color(0, 0, 0, 0);

    public final float red, green, blue, alpha;

    public Color(float red, float green, float blue) {
        this(red, green, blue, 1);
    }

    public Color(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }
}
