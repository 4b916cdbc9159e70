/* Stand-in for AndEngine's Camera (AndEngine is not served): the game's fixed view size and its
 * HUD. */
package s.a.b.b;

public class a_2 {
    public final float width;
    public final float height;
    /** HUD */
    public s.a.b.b.b.a_2 o;

    public a_2(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
