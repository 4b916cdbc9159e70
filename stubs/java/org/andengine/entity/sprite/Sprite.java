/* Stand-in for AndEngine's Sprite (AndEngine is not served): a shape the size of its texture
 * region; nothing is drawn. */
package org.andengine.entity.sprite;

import engine.core.graphics.texture.region.Region;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.shape.RectangularShape;

public class Sprite extends RectangularShape {
    public final Region region;

    public Sprite(float x, float y, Region region, s.a.f.e.e_2 vertexBufferObjectManager) {
        super(x, y, region.c(), region.b());
        this.region = region;
    }

    /** Never called, as nothing is drawn. */
    public void preDraw(s.a.f.d.b glState, Camera camera) {
    }
}
