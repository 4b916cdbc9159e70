/* Stand-in for AndEngine's text menu item (AndEngine is not served): a text with the item's id. */
package s.a.c.f.g.c;

public class b extends s.a.c.i.a_2 {
    public final int id;

    public b(int id, engine.core.graphics.font.GameFont font, CharSequence text, s.a.f.e.e_2 vertexBufferObjectManager) {
        super(0, 0, font, text, null, vertexBufferObjectManager);
        this.id = id;
    }
}
