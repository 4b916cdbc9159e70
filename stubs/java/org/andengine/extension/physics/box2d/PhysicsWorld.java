/* Stand-in for AndEngine's Box2D extension PhysicsWorld (AndEngine is not served): a real Box2D
 * World, stepped on update, then its physics connectors. */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
    public final World mWorld;
    public final ArrayList<PhysicsConnector> mPhysicsConnectorManager = new ArrayList<>();

    public PhysicsWorld(Vector2 gravity, boolean allowSleep) {
        mWorld = new World(gravity, allowSleep);
    }

    @Override
    public void onUpdate(float secondsElapsed) {
        mWorld.step(secondsElapsed, 8, 8);
        for (int i = 0; i < mPhysicsConnectorManager.size(); i++) {
            mPhysicsConnectorManager.get(i).onUpdate(secondsElapsed);
        }
    }
}
