/* Stand-in for AndEngine's Box2D extension PhysicsWorld (AndEngine is not served): a real Box2D
 * World, stepped on update, then its physics connectors. */
package s.a.d.a.a;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;

public class c implements IUpdateHandler {
    public final World l;
    /** physics connectors */
    public final ArrayList<a_2> j = new ArrayList<>();

    public c(Vector2 gravity, boolean allowSleep) {
        l = new World(gravity, allowSleep);
    }

    @Override
    public void onUpdate(float secondsElapsed) {
        l.step(secondsElapsed, 8, 8);
        for (int i = 0; i < j.size(); i++) {
            j.get(i).onUpdate(secondsElapsed);
        }
    }
}
