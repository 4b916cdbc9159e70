/* Stand-in for AndEngine's tiled texture region interface (AndEngine is not served). */
package s.a.f.c.j;

public interface c extends engine.core.graphics.texture.region.Region {
    int getTileCount();
}
