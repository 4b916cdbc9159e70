/* Stand-in for AndEngine's vertex buffer draw type (AndEngine is not served). */
package org.andengine.opengl.vbo;

public enum DrawType {
    STATIC
}
