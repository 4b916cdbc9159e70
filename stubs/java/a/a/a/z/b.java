/* Stand-in for the Fetch2 download library (not served): its defaults. */
package a.a.a.z;

import a.a.a.p_2;
import a.a.b.h_2;
import a.a.b.j_2;
import a.a.b.q_2;

public final class b {
    public static final q_2 g = new h_2(false, "fetch2");
    public static final j_2 f = new j_2() {
    };
    public static final p_2 c_3 = p_2.ASC;
}
