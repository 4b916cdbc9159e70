/* Stand-in for AndEngine's GL state (AndEngine is not served): nothing is drawn, so it holds no
 * state. */
package org.andengine.opengl.util;

public class GLState {
    public void enableDither() {
    }
}
