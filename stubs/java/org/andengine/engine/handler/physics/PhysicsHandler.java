/* Stand-in for AndEngine's physics handler (AndEngine is not served): moves its entity at a
 * constant velocity in pixels per second. */
package org.andengine.engine.handler.physics;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;

public class PhysicsHandler implements IUpdateHandler {
    public final Entity entity;
    public float mVelocityX, mVelocityY;

    public PhysicsHandler(Entity entity) {
        this.entity = entity;
    }

    @Override
    public void onUpdate(float secondsElapsed) {
        entity.setPosition(entity.mX + mVelocityX * secondsElapsed,
                entity.mY + mVelocityY * secondsElapsed);
    }
}
