/* Stand-in for AndEngine's Box2D extension PhysicsFactory (AndEngine is not served): bodies for
 * shapes, 32 pixels a metre. */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.andengine.entity.shape.RectangularShape;

/**
 * Places box bodies at the shape's scene centre with its scaled size; the ratio is fixed at 32,
 * where AndEngine's can vary.
 */
public class PhysicsFactory {
    public static Body createBoxBody(PhysicsWorld physicsWorld, RectangularShape shape, BodyDef.BodyType type, FixtureDef fixtureDef) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = type;
        float[] center = shape.getSceneCenterCoordinates();
        bodyDef.position.set(center[0] / 32f, center[1] / 32f);
        bodyDef.angle = (float) Math.toRadians(shape.mRotation);
        Body body = physicsWorld.mWorld.createBody(bodyDef);
        PolygonShape box = new PolygonShape();
        box.setAsBox(shape.getWidthScaled() / 2 / 32f, shape.getHeightScaled() / 2 / 32f);
        fixtureDef.shape = box;
        body.createFixture(fixtureDef);
        box.dispose();
        return body;
    }
}
