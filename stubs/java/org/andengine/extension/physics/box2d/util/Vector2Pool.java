/* Stand-in for AndEngine's Box2D extension Vector2Pool (AndEngine is not served). */
package org.andengine.extension.physics.box2d.util;

import com.badlogic.gdx.math.Vector2;

import org.andengine.util.adt.pool.GenericPool;

public class Vector2Pool {
    public static final GenericPool<Vector2> POOL = new GenericPool<Vector2>() {
        @Override
        public Vector2 onAllocatePoolItem() {
            return new Vector2();
        }
    };
}
