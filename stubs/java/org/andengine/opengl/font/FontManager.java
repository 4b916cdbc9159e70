/* Stand-in for AndEngine's font manager (AndEngine is not served): fonts are created with it;
 * nothing is drawn, so it holds nothing. */
package org.andengine.opengl.font;

public class FontManager {
}
