/* Stand-in for AndEngine's texture interface (AndEngine is not served): what regions, fonts and
 * sprite batches are cut from. */
package org.andengine.opengl.texture;

public interface ITexture {
}
