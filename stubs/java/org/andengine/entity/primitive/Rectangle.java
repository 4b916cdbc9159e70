/* Stand-in for AndEngine's Rectangle (AndEngine is not served). */
package org.andengine.entity.primitive;

import org.andengine.entity.shape.RectangularShape;

public class Rectangle extends RectangularShape {
    public Rectangle(float x, float y, float width, float height, s.a.f.e.e_2 vertexBufferObjectManager) {
        super(x, y, width, height);
    }
}
