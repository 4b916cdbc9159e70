/* Stand-in for AndEngine's tiled sprite (AndEngine is not served): a sprite showing one tile of its
 * tiled region. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {
    public int mCurrentTileIndex;

    public TiledSprite(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y, region, vertexBufferObjectManager);
    }

    public TiledSprite(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vertexBufferObjectManager, DrawType drawType) {
        this(x, y, region, vertexBufferObjectManager);
    }

    /** After a size change; there are no vertices here. */
    public void onUpdateVertices() {
    }
}
