/* Stand-in for AndEngine's sprite batch (AndEngine is not served): an entity that draws nothing. */
package s.a.c.h.e;

import org.andengine.entity.Entity;

public class a_2 extends Entity {
    public a_2(engine.core.graphics.texture.TextureHandle texture, int capacity, s.a.f.e.e_2 vertexBufferObjectManager) {
        super(0, 0);
    }
}
