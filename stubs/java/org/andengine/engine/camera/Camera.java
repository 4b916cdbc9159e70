/* Stand-in for AndEngine's Camera (AndEngine is not served): the game's fixed view size and its
 * HUD. */
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

public class Camera {
    public final float width;
    public final float height;
    public HUD mHUD;

    public Camera(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
