/* Stand-in for AndEngine's tiled texture region interface (AndEngine is not served). */
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
    int getTileCount();
}
