package app.flap.scene;

/**
 * Listener set on the physics world of the game scene.
 */
public class SceneBridge implements a.d.a.b.a.b {

    /**
     * GameScene.initScene sets this as the world's listener; it only keeps the scene.
     */
    public final GameScene scene;

    public SceneBridge(GameScene scene) {
        this.scene = scene;
    }

}
