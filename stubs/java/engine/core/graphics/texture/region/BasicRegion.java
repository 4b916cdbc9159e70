/* Stand-in for AndEngine's texture region (AndEngine is not served): a rectangle of a texture. */
package engine.core.graphics.texture.region;

import engine.core.graphics.texture.TextureHandle;

public class BasicRegion implements Region {
    public final TextureHandle texture;
    public float x, y, width, height;
    public final float scale;
    public final boolean rotated;

    public BasicRegion(TextureHandle texture, float x, float y, float width, float height, float scale, boolean rotated) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.scale = scale;
        this.rotated = rotated;
    }

    public float b() {
        return height * scale;
    }

    public float c() {
        return width * scale;
    }

    public void d(float height) {
        this.height = height;
    }

    public void e(float y) {
        this.y = y;
    }

    public BasicRegion m() {
        return new BasicRegion(texture, x, y, width, height, scale, rotated);
    }
}
