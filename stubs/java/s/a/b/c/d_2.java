/* Stand-in for AndEngine's update handler list (AndEngine is not served). */
package s.a.b.c;

import java.util.ArrayList;

public class d_2 extends ArrayList<c> {
    public d_2(int capacity) {
        super(capacity);
    }
}
