/* Stand-in for AndEngine's physics handler (AndEngine is not served): moves its entity at a
 * constant velocity in pixels per second. */
package org.andengine.engine.handler.physics;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsHandler implements IUpdateHandler {
    public final s.a.c.a_2 entity;
    public float mVelocityX, mVelocityY;

    public PhysicsHandler(s.a.c.a_2 entity) {
        this.entity = entity;
    }

    @Override
    public void onUpdate(float secondsElapsed) {
        entity.M(entity.w + mVelocityX * secondsElapsed, entity.x + mVelocityY * secondsElapsed);
    }
}
