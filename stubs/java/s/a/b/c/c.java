/* Stand-in for AndEngine's update handler interface (AndEngine is not served). */
package s.a.b.c;

public interface c {
    /** onUpdate */
    void f0(float secondsElapsed);
}
