/* Stand-in for AndEngine's texture interface (AndEngine is not served): what regions, fonts and
 * sprite batches are cut from. */
package engine.core.graphics.texture;

public interface TextureHandle {
}
