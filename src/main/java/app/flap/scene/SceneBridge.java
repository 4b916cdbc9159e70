/*
 * Box2D contact listener installed on the game scene's physics world. Every callback body is
 * empty, so contacts change no state here; pipe hits are found by GameScene's rectangle test
 * instead.
 */
package app.flap.scene;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

/**
 * Listener set on the physics world of the game scene.
 */
public class SceneBridge implements ContactListener {

    /**
     * Kept from construction; none of the callbacks reads it.
     */
    public final GameScene scene;

    public SceneBridge(GameScene scene) {
        this.scene = scene;
    }

    @Override
    public void beginContact(Contact contact) {
    }

    @Override
    public void endContact(Contact contact) {
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }

}
