package physics.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class LongMapTest {

    @Test
    public void refusesACapacityOverTheLimit() {
        assertThrows(IllegalArgumentException.class, () -> new LongMap<String>((1 << 30) + 1));
        assertThrows(IllegalArgumentException.class, () -> new LongMap<String>(-1));
    }

    @Test
    public void keepsEveryEntryThroughGrowth() {
        LongMap<String> map = new LongMap<>(4);
        for (long k = 0; k < 100; k++) map.put(k * 7919, "v" + k);
        for (long k = 0; k < 100; k++) assertEquals("v" + k, map.get(k * 7919));
        assertNull(map.get(3));
    }
}
