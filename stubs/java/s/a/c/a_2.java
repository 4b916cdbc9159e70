/* Stand-in for AndEngine's Entity (AndEngine is not served): position, rotation, scale, z-index,
 * visibility, colour, user data, children and update handlers, stepped by the engine; nothing is
 * drawn. */
package s.a.c;

import java.util.ArrayList;

import org.andengine.engine.handler.UpdateHandlerList;

public class a_2 {
    /** getSceneCenterCoordinates writes its result here */
    public static final float[] k = new float[2];

    /** x, y (relative to the parent) and rotation in degrees */
    public float w, x, y;
    public float scale = 1f;
    /** z-index */
    public int q;
    /** visible */
    public boolean n_3 = true;
    /** the transformation changed */
    public boolean H, I;
    /** parent */
    public a_2 r;
    /** children */
    public ArrayList<a_2> s_3;
    /** update handlers */
    public UpdateHandlerList u;
    /** user data */
    public Object N;
    public s.a.h.g.a_2 color;

    public a_2(float x, float y) {
        this.w = x;
        this.x = y;
    }

    /** attachChild */
    public void C(a_2 child) {
        if (s_3 == null) {
            s_3 = new ArrayList<>();
        }
        s_3.add(child);
        child.r = this;
    }

    /** setRotation */
    public void D(float rotation) {
        y = rotation;
    }

    /** setPosition */
    public void M(float x, float y) {
        this.w = x;
        this.x = y;
        H = true;
        I = true;
    }

    /** setScale */
    public void S(float scale) {
        this.scale = scale;
    }

    /** setColor */
    public void X(s.a.h.g.a_2 color) {
        this.color = color;
    }

    /** reset */
    public void i() {
        n_3 = true;
        y = 0;
        scale = 1f;
    }

    /** Runs this entity's update handlers, then its children's updates. */
    public void onUpdate(float secondsElapsed) {
        for (int i = 0; u != null && i < u.size(); i++) {
            u.get(i).onUpdate(secondsElapsed);
        }
        for (int i = 0; s_3 != null && i < s_3.size(); i++) {
            s_3.get(i).onUpdate(secondsElapsed);
        }
    }
}
