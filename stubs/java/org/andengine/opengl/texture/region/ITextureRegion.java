/* Stand-in for AndEngine's texture region interface (AndEngine is not served): a rectangle of a
 * texture. */
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
    float getHeight();

    float getWidth();

    void setTextureHeight(float height);

    void setTextureY(float y);

    ITextureRegion deepCopy();
}
