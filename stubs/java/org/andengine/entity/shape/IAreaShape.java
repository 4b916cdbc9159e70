/* Stand-in for AndEngine's area shape interface (AndEngine is not served): a shape with an area. */
package org.andengine.entity.shape;

public interface IAreaShape {
}
