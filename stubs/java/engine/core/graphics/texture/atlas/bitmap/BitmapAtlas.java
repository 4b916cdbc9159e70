/* Stand-in for AndEngine's bitmap texture atlas (AndEngine is not served): keeps the images placed
 * in it; nothing is uploaded or drawn. */
package engine.core.graphics.texture.atlas.bitmap;

import java.util.ArrayList;

import engine.core.graphics.texture.TextureHandle;
import engine.core.graphics.texture.atlas.source.AtlasSource;

public class BitmapAtlas implements TextureHandle {
    public final ArrayList<AtlasSource> sources = new ArrayList<>();

    public void addSource(AtlasSource source, int x, int y) {
        source.x = x;
        source.y = y;
        sources.add(source);
    }
}
