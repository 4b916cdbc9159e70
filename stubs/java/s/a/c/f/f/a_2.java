/* Stand-in for AndEngine's auto parallax background (AndEngine is not served): a parallax
 * background with a scrolling speed; nothing is drawn. */
package s.a.c.f.f;

public class a_2 extends c {
    /** parallax change per second */
    public float o;

    public a_2(float red, float green, float blue, float changePerSecond) {
        this.o = changePerSecond;
    }
}
