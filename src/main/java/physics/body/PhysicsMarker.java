/*
 * Marker interface that declares no methods.
 */
package physics.body;

public interface PhysicsMarker {

}
