/* Stand-in for AndEngine's Box2D extension Vector2Pool (AndEngine is not served). */
package s.a.d.a.a.d;

import com.badlogic.gdx.math.Vector2;

public class a_2 {
    public static final s.a.h.d.b.a_2<Vector2> a = new s.a.h.d.b.a_2<Vector2>() {
        @Override
        public Vector2 c() {
            return new Vector2();
        }
    };
}
