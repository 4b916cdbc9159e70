/* Stand-in for the game engine's math utilities (AndEngine is not served): the shared random
 * generator the game and LongMap read. */
package s.a.h.j;

import java.util.Random;

public final class a_2 {
    public static final Random a = new Random();
}
