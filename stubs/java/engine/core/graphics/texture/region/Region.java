/* Stand-in for AndEngine's texture region interface (AndEngine is not served): a rectangle of a
 * texture. */
package engine.core.graphics.texture.region;

public interface Region {
    /** height */
    float b();

    /** width */
    float c();

    /** setTextureHeight */
    void d(float height);

    /** setTextureY */
    void e(float y);

    /** deepCopy */
    Region m();
}
