/* Stand-in for AndEngine's parallax background (AndEngine is not served): its layers; nothing is
 * drawn. */
package org.andengine.entity.scene.background;

import java.util.ArrayList;

import org.andengine.entity.Entity;

public class ParallaxBackground {
    public final ArrayList<ParallaxEntity> mParallaxEntities = new ArrayList<>();
    public int mParallaxEntityCount;

    /** A layer: a shape moved at a factor of the background's parallax value. */
    public static class ParallaxEntity {
        public final float factor;
        public final Entity shape;

        public ParallaxEntity(float factor, Entity shape) {
            this.factor = factor;
            this.shape = shape;
        }
    }
}
