/* Stand-in for the game engine's math utilities (AndEngine is not served): the shared random
 * generator the game and LongMap read. */
package org.andengine.util.math;

import java.util.Random;

public final class MathUtils {
    public static final Random RANDOM = new Random();
}
