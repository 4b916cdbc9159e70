/* Stand-in for AndEngine's Sprite (AndEngine is not served): a shape the size of its texture
 * region; nothing is drawn. */
package org.andengine.entity.sprite;

import engine.core.graphics.texture.region.Region;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends RectangularShape {
    public final Region region;

    public Sprite(float x, float y, Region region, VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y, region.c(), region.b());
        this.region = region;
    }

    /** Never called, as nothing is drawn. */
    public void preDraw(GLState glState, Camera camera) {
    }
}
