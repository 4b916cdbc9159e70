/* Stand-in for AndEngine's Sprite (AndEngine is not served): a shape the size of its texture
 * region; nothing is drawn. */
package org.andengine.entity.sprite;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends RectangularShape {
    public final ITextureRegion region;

    public Sprite(float x, float y, ITextureRegion region, VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y, region.getWidth(), region.getHeight());
        this.region = region;
    }

    /** Never called, as nothing is drawn. */
    public void preDraw(GLState glState, Camera camera) {
    }
}
