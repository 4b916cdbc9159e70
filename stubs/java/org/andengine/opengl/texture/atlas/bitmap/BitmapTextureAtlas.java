/* Stand-in for AndEngine's bitmap texture atlas (AndEngine is not served): keeps the images placed
 * in it; nothing is uploaded or drawn. */
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.atlas.source.BaseTextureAtlasSource;

public class BitmapTextureAtlas implements ITexture {
    public final ArrayList<BaseTextureAtlasSource> sources = new ArrayList<>();

    public void addTextureAtlasSource(BaseTextureAtlasSource source, int x, int y) {
        source.mTextureX = x;
        source.mTextureY = y;
        sources.add(source);
    }
}
