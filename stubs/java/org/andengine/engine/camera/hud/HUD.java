/* Stand-in for AndEngine's HUD (AndEngine is not served): a camera scene that holds the entities
 * shown over the game. */
package org.andengine.engine.camera.hud;

public class HUD extends s.a.c.f.a_2 {
    public HUD() {
        super(null);
    }
}
