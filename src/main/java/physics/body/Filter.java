/*
 * Collision filter defaults: category bit 0x0001, mask -1 with all bits set, and group 0.
 */
package physics.body;

public class Filter {
	public short categoryBits = 0x0001;
	public short maskBits = -1;
	public short groupIndex = 0;
}
