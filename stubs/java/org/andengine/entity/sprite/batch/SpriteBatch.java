/* Stand-in for AndEngine's sprite batch (AndEngine is not served): an entity that draws nothing. */
package org.andengine.entity.sprite.batch;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteBatch extends Entity {
    public SpriteBatch(ITexture texture, int capacity, VertexBufferObjectManager vertexBufferObjectManager) {
        super(0, 0);
    }
}
