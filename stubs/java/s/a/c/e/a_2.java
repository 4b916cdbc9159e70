/* Stand-in for AndEngine's Rectangle (AndEngine is not served). */
package s.a.c.e;

public class a_2 extends s.a.c.g.c {
    public a_2(float x, float y, float width, float height, s.a.f.e.e_2 vertexBufferObjectManager) {
        super(x, y, width, height);
    }
}
