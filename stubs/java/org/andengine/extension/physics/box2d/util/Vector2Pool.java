/* Stand-in for AndEngine's Box2D extension Vector2Pool (AndEngine is not served). */
package org.andengine.extension.physics.box2d.util;

import com.badlogic.gdx.math.Vector2;

public class Vector2Pool {
    public static final s.a.h.d.b.a_2<Vector2> POOL = new s.a.h.d.b.a_2<Vector2>() {
        @Override
        public Vector2 c() {
            return new Vector2();
        }
    };
}
