/*
 * Mutable two-component float vector; toString prints it as [x:y], for example [1.0:2.0].
 */
package physics.math;

public final class Vector2 {
	public float x;
	public float y;

	public Vector2() {
	}
	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public String toString() {
		return "[" + x + ":" + y + "]";
	}
}
