/* Stand-in for AndEngine's tiled sprite (AndEngine is not served): a sprite showing one tile of its
 * tiled region. */
package s.a.c.h;

public class d_2 extends c {
    /** current tile index */
    public int X;

    public d_2(float x, float y, s.a.f.c.j.c region, s.a.f.e.e_2 vertexBufferObjectManager) {
        super(x, y, region, vertexBufferObjectManager);
    }

    public d_2(float x, float y, s.a.f.c.j.c region, s.a.f.e.e_2 vertexBufferObjectManager, s.a.f.e.a_2 drawType) {
        this(x, y, region, vertexBufferObjectManager);
    }

    /** onUpdateVertices after a size change; there are no vertices here */
    public void c0() {
    }
}
