/* Stand-in for AndEngine's texture atlas source (AndEngine is not served): an image's size and its
 * place in the atlas. */
package engine.core.graphics.texture.atlas.source;

public class AtlasSource {
    public final int width;
    public final int height;
    public int x, y;

    public AtlasSource(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
