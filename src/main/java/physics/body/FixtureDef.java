/*
 * Settings for one fixture: its Box2D shape, density, restitution, friction, collision filter, and
 * whether it is a sensor.
 */
package physics.body;

import com.badlogic.gdx.physics.box2d.Shape;

public class FixtureDef {
	public Shape shape;
	public float density = 0.2f;
	
	public float restitution = 0.0f;
	public float friction = 0.0f;

	public final Filter filter = new Filter();

	public boolean isSensor = false;
}
