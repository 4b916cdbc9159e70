/* Stand-in for AndEngine's GL state (AndEngine is not served): nothing is drawn, so it holds no
 * state. */
package s.a.f.d;

public class b {
    /** enableDither */
    public void c() {
    }
}
