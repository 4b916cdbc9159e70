/* Stand-in for AndEngine's Box2D extension PhysicsConnector (AndEngine is not served): moves a
 * shape to its body (32 pixels a metre). */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.shape.RectangularShape;

/**
 * Copies the body's centre, 32 pixels a metre, and its angle to the shape each step; AndEngine's
 * connector also takes other ratios.
 */
public class PhysicsConnector implements IUpdateHandler {
    public final RectangularShape shape;
    public final Body body;
    public final boolean updatePosition, updateRotation;

    public PhysicsConnector(RectangularShape shape, Body body, boolean updatePosition, boolean updateRotation) {
        this.shape = shape;
        this.body = body;
        this.updatePosition = updatePosition;
        this.updateRotation = updateRotation;
    }

    @Override
    public void onUpdate(float secondsElapsed) {
        if (updatePosition) {
            Vector2 position = body.getPosition();
            shape.setPosition(position.x * 32f - shape.mWidth / 2, position.y * 32f - shape.mHeight / 2);
        }
        if (updateRotation) {
            shape.setRotation((float) Math.toDegrees(body.getAngle()));
        }
    }
}
