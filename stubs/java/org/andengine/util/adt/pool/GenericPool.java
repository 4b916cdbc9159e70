/* Stand-in for AndEngine's GenericPool (AndEngine is not served): keeps recycled items and hands
 * them out again before it allocates new ones. */
package org.andengine.util.adt.pool;

import java.util.ArrayList;

public abstract class GenericPool<T> {
    public final ArrayList<T> mAvailableItems = new ArrayList<>();

    public abstract T onAllocatePoolItem();

    public void onHandleObtainItem(T item) {
    }

    public void onHandleRecycleItem(T item) {
    }

    public synchronized T obtainPoolItem() {
        T item = mAvailableItems.isEmpty() ? onAllocatePoolItem() : mAvailableItems.remove(mAvailableItems.size() - 1);
        onHandleObtainItem(item);
        return item;
    }

    public synchronized void recyclePoolItem(T item) {
        onHandleRecycleItem(item);
        mAvailableItems.add(item);
    }

    public synchronized void batchAllocatePoolItems(int count) {
        for (int i = 0; i < count; i++) {
            mAvailableItems.add(onAllocatePoolItem());
        }
    }
}
