/* Stand-in for AndEngine's physics handler (AndEngine is not served): moves its entity at a
 * constant velocity in pixels per second. */
package s.a.b.c.e;

public class a_2 implements s.a.b.c.c {
    public final s.a.c.a_2 entity;
    /** velocity x, y */
    public float k, l;

    public a_2(s.a.c.a_2 entity) {
        this.entity = entity;
    }

    @Override
    public void f0(float secondsElapsed) {
        entity.M(entity.w + k * secondsElapsed, entity.x + l * secondsElapsed);
    }
}
