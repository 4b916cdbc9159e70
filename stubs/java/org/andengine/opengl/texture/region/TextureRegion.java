/* Stand-in for AndEngine's texture region (AndEngine is not served): a rectangle of a texture. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {
    public final ITexture texture;
    public float x, y, width, height;
    public final float scale;
    public final boolean rotated;

    public TextureRegion(ITexture texture, float x, float y, float width, float height, float scale, boolean rotated) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.scale = scale;
        this.rotated = rotated;
    }

    /**
     * Ignores rotated, unlike AndEngine, which swaps width and height for a rotated region.
     */
    public float getHeight() {
        return height * scale;
    }

    public float getWidth() {
        return width * scale;
    }

    public void setTextureHeight(float height) {
        this.height = height;
    }

    public void setTextureY(float y) {
        this.y = y;
    }

    public TextureRegion deepCopy() {
        return new TextureRegion(texture, x, y, width, height, scale, rotated);
    }
}
