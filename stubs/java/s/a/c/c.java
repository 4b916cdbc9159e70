/* Stand-in for AndEngine's z-index sorter (AndEngine is not served). */
package s.a.c;

import java.util.Collections;
import java.util.List;

public class c {
    public static c a;

    /** Sorts entities by z-index, keeping the order of equal ones. */
    public void a(List<a_2> entities) {
        Collections.sort(entities, (first, second) -> Integer.compare(first.q, second.q));
    }
}
