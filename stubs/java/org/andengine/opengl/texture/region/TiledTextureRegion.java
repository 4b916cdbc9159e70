/* Stand-in for AndEngine's tiled texture region (AndEngine is not served): a row of equal tiles of
 * one texture; its size is the first tile's. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion implements ITiledTextureRegion {
    public final ITexture mTexture;
    public final ITextureRegion[] mTextureRegions;
    public final boolean performSameTextureSanityCheck;

    public TiledTextureRegion(ITexture texture, boolean performSameTextureSanityCheck, ITextureRegion... tiles) {
        this.mTexture = texture;
        this.performSameTextureSanityCheck = performSameTextureSanityCheck;
        // The flag is only stored; AndEngine throws if a tile's texture differs.
        this.mTextureRegions = tiles;
    }

    public int getTileCount() {
        return mTextureRegions.length;
    }

    /**
     * Tile 0 always; AndEngine reads the current tile.
     */
    public float getHeight() {
        return mTextureRegions[0].getHeight();
    }

    public float getWidth() {
        return mTextureRegions[0].getWidth();
    }

    public void setTextureHeight(float height) {
        mTextureRegions[0].setTextureHeight(height);
    }

    public void setTextureY(float y) {
        mTextureRegions[0].setTextureY(y);
    }

    public TiledTextureRegion deepCopy() {
        ITextureRegion[] tiles = new ITextureRegion[mTextureRegions.length];
        for (int i = 0; i < mTextureRegions.length; i++) {
            tiles[i] = mTextureRegions[i].deepCopy();
        }
        return new TiledTextureRegion(mTexture, performSameTextureSanityCheck, tiles);
    }
}
