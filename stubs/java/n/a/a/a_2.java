/* Stand-in for AndEngine's Box2D extension PhysicsFactory (AndEngine is not served): bodies for
 * shapes, 32 pixels a metre. */
package n.a.a;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.andengine.entity.shape.RectangularShape;

public class a_2 {
    /** createBoxBody */
    public static Body g(s.a.d.a.a.c physicsWorld, RectangularShape shape, BodyDef.BodyType type, FixtureDef fixtureDef) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = type;
        float[] center = shape.getSceneCenterCoordinates();
        bodyDef.position.set(center[0] / 32f, center[1] / 32f);
        bodyDef.angle = (float) Math.toRadians(shape.mRotation);
        Body body = physicsWorld.l.createBody(bodyDef);
        PolygonShape box = new PolygonShape();
        box.setAsBox(shape.getWidthScaled() / 2 / 32f, shape.getHeightScaled() / 2 / 32f);
        fixtureDef.shape = box;
        body.createFixture(fixtureDef);
        box.dispose();
        return body;
    }
}
