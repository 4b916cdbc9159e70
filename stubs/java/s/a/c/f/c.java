/* Stand-in for AndEngine's scene touch listener interface (AndEngine is not served). */
package s.a.c.f;

public interface c {
    /** onSceneTouchEvent */
    boolean u(e_2 scene, s.a.e.a.a_2 touchEvent);
}
