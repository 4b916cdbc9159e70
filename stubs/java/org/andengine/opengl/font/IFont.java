/* Stand-in for AndEngine's font interface (AndEngine is not served). */
package org.andengine.opengl.font;

public interface IFont {
}
