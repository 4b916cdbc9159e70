/* Stand-in for AndEngine's vertex buffer object manager (AndEngine is not served): nothing is
 * drawn, so it manages nothing. */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
