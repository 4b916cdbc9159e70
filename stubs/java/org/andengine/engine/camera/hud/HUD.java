/* Stand-in for AndEngine's HUD (AndEngine is not served): a camera scene that holds the entities
 * shown over the game. */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
    public HUD() {
        super(null);
    }
}
