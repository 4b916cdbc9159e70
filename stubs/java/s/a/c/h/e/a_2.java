/* Stand-in for AndEngine's sprite batch (AndEngine is not served): holds the sprites drawn into it
 * up to the last submit; nothing is rendered. */
package s.a.c.h.e;

import java.util.ArrayList;

public class a_2 extends s.a.c.a_2 {
    public final ArrayList<s.a.c.h.c> submitted = new ArrayList<>();
    private final ArrayList<s.a.c.h.c> drawn = new ArrayList<>();

    public a_2(engine.core.graphics.texture.TextureHandle texture, int capacity, s.a.f.e.e_2 vertexBufferObjectManager) {
        super(0, 0);
    }

    public void draw(s.a.c.h.c sprite) {
        drawn.add(sprite);
    }

    public void submit() {
        submitted.clear();
        submitted.addAll(drawn);
        drawn.clear();
    }
}
