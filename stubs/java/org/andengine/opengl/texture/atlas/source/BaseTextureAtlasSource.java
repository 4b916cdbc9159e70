/* Stand-in for AndEngine's texture atlas source (AndEngine is not served): an image's size and its
 * place in the atlas. */
package org.andengine.opengl.texture.atlas.source;

public class BaseTextureAtlasSource {
    public final int mTextureWidth;
    public final int mTextureHeight;
    public int mTextureX, mTextureY;

    public BaseTextureAtlasSource(int width, int height) {
        this.mTextureWidth = width;
        this.mTextureHeight = height;
    }
}
