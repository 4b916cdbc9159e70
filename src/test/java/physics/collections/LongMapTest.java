/*
 * Checks LongMap's capacity limits, that growth keeps every entry, that toString shows key 0, and
 * that keys colliding on all three hashes are counted and stored once. It reads the map's size and
 * keyTable fields directly.
 */
package physics.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;

import org.junit.Test;

public class LongMapTest {

    @Test
    public void refusesACapacityOverTheLimit() {
        // 2^30 + 1 is one over the largest allowed capacity, and a negative capacity is refused
        // too.
        assertThrows(IllegalArgumentException.class, () -> new LongMap<String>((1 << 30) + 1));
        assertThrows(IllegalArgumentException.class, () -> new LongMap<String>(-1));
    }

    @Test
    public void keepsEveryEntryThroughGrowth() {
        LongMap<String> map = new LongMap<>(4);
        // A start capacity of 4 and 100 keys spaced 7919 apart force several rounds of growth.
        for (long k = 0; k < 100; k++) map.put(k * 7919, "v" + k);
        for (long k = 0; k < 100; k++) assertEquals("v" + k, map.get(k * 7919));
        // 3 is not a multiple of 7919, so it was never put.
        assertNull(map.get(3));
    }

    @Test
    public void toStringShowsTheZeroKey() {
        LongMap<String> map = new LongMap<>(4);
        map.put(0, "z");
        map.put(5, "a");
        assertEquals("[0=z, 5=a]", map.toString());
    }

    @Test
    public void collidingKeysInTheStashAreCountedAndStoredOnce() {
        LongMap<String> map = new LongMap<>(4);
        // All six take slot 1 of 4 by each of the three hashes, so the stash takes the others.
        long[] keys = {5, 49, 117, 153, 221, 265};
        for (long key : keys) map.put(key, "a" + key);
        // Putting the same keys again must replace the values, not add entries, so size stays 6.
        for (long key : keys) map.put(key, "b" + key);
        assertEquals(6, map.size);
        for (long key : keys) {
            assertEquals("b" + key, map.get(key));
            assertEquals(1, Arrays.stream(map.keyTable).filter(k -> k == key).count());
        }
    }
}
