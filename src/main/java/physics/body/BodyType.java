/*
 * The three kinds of physics body, each paired with an int code from 0 to 2.
 */
package physics.body;

public enum BodyType {
	StaticBody(0),
	KinematicBody(1),
	DynamicBody(2);

	public int value;

	BodyType(int value) {
		this.value = value;
	}
}
