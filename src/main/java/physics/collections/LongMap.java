package physics.collections;

import java.util.Random;

import org.andengine.util.math.MathUtils;

/**
 * Map from long keys using three candidate slots per key plus a stash after the primary table. Key
 * 0 marks an empty slot, so its entry lives in zeroValue.
 */
public class LongMap<V> {

	public int size;

	public long[] keyTable;
	public V[] valueTable;
	public V zeroValue;
	public boolean hasZeroValue;
	public float loadFactor;
	public int threshold;

	/** Shift used to fold the upper bits of a hashed key into the table range. */
	public int shift;
	/** A bitmask used to confine hashcodes to the size of the table. Must be all 1 bits in its low positions, ie a power of two
	 * minus 1. */
	public int mask;

	/** Size of the primary table, always a power of two. */
	public int capacity;

	/** Number of stash slots kept after the primary table. */
	public int overflowCapacity;
	/** Number of entries currently in the stash. */
	public int overflowSize;

	/** How many times to try "pushing" a displaced key out to alternative location. */
	public int pushIterations;



	/** Creates a new map with the given initial capacity and a load factor of 0.8.
	 * @param initialCapacity If not a power of two, it is increased to the next nearest power of two. */
	public LongMap (int initialCapacity) {
		if (initialCapacity < 0) throw new IllegalArgumentException("initialCapacity must be >= 0: " + initialCapacity);
		if (initialCapacity > 1 << 30) {
			throw new IllegalArgumentException("initialCapacity is too large: " + initialCapacity);
		}
		// Makes sure the shared random generator is initialized.
		Random random = MathUtils.RANDOM;
		// Round up to the next power of two.
		int powerOfTwo;
		// Smear the top set bit downward: 5 becomes 4, then 7, then 8; 8 stays 8; 0 gives 1.
		if (initialCapacity != 0) {
			int value = initialCapacity - 1;
			for (int bits = 1; bits < 32; bits <<= 1) {
				value |= value >> bits;
			}
			powerOfTwo = value + 1;
		} else {
			powerOfTwo = 1;
		}
		capacity = powerOfTwo;

		loadFactor = 0.8f;
		// With capacity 8: threshold 6, mask 7, shift 28.
		threshold = (int)(capacity * loadFactor);
		mask = capacity - 1;
		shift = 31 - Integer.numberOfTrailingZeros(capacity);
		// Natural log: capacity 8 gives ceil(2.08) + 1 = 4 stash slots; capacity 1 gives the floor
		// of 3.
		overflowCapacity = Math.max(3, (int)Math.ceil(Math.log(capacity)) + 1);
		// Capacity 8 gives 8 pushes; capacity 1 << 20 gives max(32, 1024 / 4) = 256.
		pushIterations = Math.max(Math.min(capacity, 32), (int)Math.sqrt(capacity) / 4);

		// Stash slots follow at indices capacity through capacity + overflowCapacity - 1.
		keyTable = new long[capacity + overflowCapacity];
		valueTable = (V[]) new Object[keyTable.length];
	}

	@Override
	public String toString() {
		if (size == 0) return "[]";
		StringBuilder buffer = new StringBuilder(32);
		buffer.append('[');
		long[] keys = this.keyTable;
		Object[] values = this.valueTable;
		int i = keys.length;
		// Key 0 lives in zeroValue, outside the tables, so it comes first.
		if (hasZeroValue) {
			buffer.append("0=");
			buffer.append(zeroValue);
		} else {
			while (i-- > 0) {
				long key = keys[i];
				if (key == 0) continue;
				buffer.append(key);
				buffer.append('=');
				buffer.append(values[i]);
				break;
			}
		}
		while (i-- > 0) {
			long key = keys[i];
			if (key == 0) continue;
			buffer.append(", ");
			buffer.append(key);
			buffer.append('=');
			buffer.append(values[i]);
		}
		buffer.append(']');
		return buffer.toString();
	}

	public V get (long key) {
		// Key 0 never sits in the tables.
		if (key == 0) return zeroValue;
		// Probe order: key & mask, firstIndex, secondIndex, then the first overflowSize stash
		// slots.
		int index = (int)(key & mask);
		if (keyTable[index] != key) {
			index = firstIndex(key);
			if (keyTable[index] != key) {
				index = secondIndex(key);
				if (keyTable[index] != key) {
					// hit stash
					int i = capacity, n = i + overflowSize;
					for (; i < n; i++)
						if (keyTable[i] == key) return valueTable[i];
					return null;
				}
			}
		}
		return valueTable[index];
	}

	public final int firstIndex (long key) {
		long h = key * -1262997959L;
		return (int)((h ^ h >>> shift) & mask);
	}

	public final int secondIndex (long key) {
		long h = key * -825114047L;
		return (int)((h ^ h >>> shift) & mask);
	}

	/**
	 * Returns the old value when the key is 0, in one of its three slots or in the stash, otherwise
	 * null.
	 */
	public V put (long key, V value) {
		if (key == 0) {
			V oldValue = zeroValue;
			zeroValue = value;
			if (!hasZeroValue) {
				hasZeroValue = true;
				size++;
			}
			return oldValue;
		}

		// Check for existing keys.
		int index1 = (int)(key & mask);
		long key1 = keyTable[index1];
		// All three slots are checked for the key before a free one is taken, so an existing key
		// is overwritten rather than stored twice.
		if (key1 == key) {
			V oldValue = valueTable[index1];
			valueTable[index1] = value;
			return oldValue;
		}

		int index2 = firstIndex(key);
		long key2 = keyTable[index2];
		if (key2 == key) {
			V oldValue = valueTable[index2];
			valueTable[index2] = value;
			return oldValue;
		}

		int index3 = secondIndex(key);
		long key3 = keyTable[index3];
		if (key3 == key) {
			V oldValue = valueTable[index3];
			valueTable[index3] = value;
			return oldValue;
		}

		// The stash too, so a stashed key is not stored a second time.
		for (int i = capacity, n = i + overflowSize; i < n; i++)
			if (keyTable[i] == key) {
				V oldValue = valueTable[i];
				valueTable[i] = value;
				return oldValue;
			}

		// Check for space in primary table.
		if (key1 == 0) {
			keyTable[index1] = key;
			valueTable[index1] = value;
			// size++ compares the old count: with threshold 6 the table doubles on the seventh
			// entry.
			if (size++ >= threshold) resize(capacity << 1);
			return null;
		}
		if (key2 == 0) {
			keyTable[index2] = key;
			valueTable[index2] = value;
			if (size++ >= threshold) resize(capacity << 1);
			return null;
		}
		if (key3 == 0) {
			keyTable[index3] = key;
			valueTable[index3] = value;
			if (size++ >= threshold) resize(capacity << 1);
			return null;
		}

		displace(key, value, index1, key1, index2, key2, index3, key3);
		return null;
	}

	/**
	 * Cuckoo insertion: evict a random occupant and seat it in its own slots, up to pushIterations
	 * times; leftovers go to the stash.
	 */
	public final void displace (long key, V value, int index1, long key1, int index2, long key2, int index3, long key3) {
		long[] keyTable = this.keyTable;
		V[] valueTable = this.valueTable;
		int mask = this.mask, i = 0;
		int pushIterations = this.pushIterations;

		do {
			V evictedValue;
			switch (MathUtils.RANDOM.nextInt(3)) {
			case 0:
				evictedValue = valueTable[index1];
				keyTable[index1] = key;
				valueTable[index1] = value;
				key = key1;
				break;
			case 1:
				evictedValue = valueTable[index2];
				keyTable[index2] = key;
				valueTable[index2] = value;
				key = key2;
				break;
			default:
				evictedValue = valueTable[index3];
				keyTable[index3] = key;
				valueTable[index3] = value;
				key = key3;
				break;
			}
			value = evictedValue;

			index1 = (int)(key & mask);
			key1 = keyTable[index1];
			if (key1 == 0) {
				keyTable[index1] = key;
				valueTable[index1] = value;
				if (size++ >= threshold) resize(capacity << 1);
				return;
			}

			index2 = firstIndex(key);
			key2 = keyTable[index2];
			if (key2 == 0) {
				keyTable[index2] = key;
				valueTable[index2] = value;
				if (size++ >= threshold) resize(capacity << 1);
				return;
			}

			index3 = secondIndex(key);
			key3 = keyTable[index3];
			if (key3 == 0) {
				keyTable[index3] = key;
				valueTable[index3] = value;
				if (size++ >= threshold) resize(capacity << 1);
				return;
			}

			if (++i == pushIterations) break;
		} while (true);

		int index = overflowSize;
		if (index != overflowCapacity) {
			// Update key in the stash.
			int i1 = capacity, n1 = i1 + index;
			for (; i1 < n1; i1++)
				if (keyTable[i1] == key) {
					valueTable[i1] = value;
					return;
				}
			// Append the key to the stash.
			keyTable[capacity + index] = key;
			valueTable[capacity + index] = value;
			overflowSize++;
			size++;
			return;
		}
		// Stash is full: grow the table and insert again.
		resize(capacity << 1);
		put(key, value);
	}

	public final void resize (int newSize) {
		// Read before capacity changes so stash entries are copied too. newSize must be a power of
		// two because mask is newSize - 1.
		int oldEndIndex = capacity + overflowSize;
		capacity = newSize;
		threshold = (int)(newSize * loadFactor);
		mask = newSize - 1;
		shift = 31 - Integer.numberOfTrailingZeros(newSize);
		overflowCapacity = Math.max(3, (int)Math.ceil(Math.log(capacity)));
		pushIterations = Math.max(Math.min(capacity, 32), (int)Math.sqrt(capacity) / 4);

		long[] oldKeyTable = keyTable;
		V[] oldValueTable = valueTable;

		keyTable = new long[newSize + overflowCapacity];
		valueTable = (V[]) new Object[newSize + overflowCapacity];

		// Entries are recounted as they are reinserted; the zero key stays in zeroValue and is
		// counted up front.
		size = hasZeroValue ? 1 : 0;
		overflowSize = 0;
		for (int i = 0; i < oldEndIndex; i++) {
			long key = oldKeyTable[i];
			if (key == 0) continue;
			V value = oldValueTable[i];
			if (key == 0) {
				zeroValue = value;
				hasZeroValue = true;
			} else {
				int index1 = (int)(key & mask);
				long key1 = keyTable[index1];
				if (key1 == 0) {
					keyTable[index1] = key;
					valueTable[index1] = value;
					if (size++ >= threshold) resize(this.capacity << 1);
					continue;
				}

				int index2 = firstIndex(key);
				long key2 = keyTable[index2];
				if (key2 == 0) {
					keyTable[index2] = key;
					valueTable[index2] = value;
					if (size++ >= threshold) resize(this.capacity << 1);
					continue;
				}

				int index3 = secondIndex(key);
				long key3 = keyTable[index3];
				if (key3 == 0) {
					keyTable[index3] = key;
					valueTable[index3] = value;
					if (size++ >= threshold) resize(this.capacity << 1);
					continue;
				}

				displace(key, value, index1, key1, index2, key2, index3, key3);
			}
		}
	}
}
