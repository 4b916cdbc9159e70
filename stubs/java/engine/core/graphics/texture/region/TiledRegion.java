/* Stand-in for AndEngine's tiled texture region (AndEngine is not served; the code also names it
 * s.a.f.c.j.e_2): a row of equal tiles of one texture; its size is the first tile's. */
package engine.core.graphics.texture.region;

import engine.core.graphics.texture.TextureHandle;

public class TiledRegion implements s.a.f.c.j.c {
    public final TextureHandle a;
    public final Region[] c;
    public final boolean rotated;

    public TiledRegion(TextureHandle texture, boolean rotated, Region... tiles) {
        this.a = texture;
        this.rotated = rotated;
        this.c = tiles;
    }

    public int getTileCount() {
        return c.length;
    }

    public float b() {
        return c[0].b();
    }

    public float c() {
        return c[0].c();
    }

    public void d(float height) {
        c[0].d(height);
    }

    public void e(float y) {
        c[0].e(y);
    }

    public TiledRegion m() {
        Region[] tiles = new Region[c.length];
        for (int i = 0; i < c.length; i++) {
            tiles[i] = c[i].m();
        }
        return new TiledRegion(a, rotated, tiles);
    }
}
