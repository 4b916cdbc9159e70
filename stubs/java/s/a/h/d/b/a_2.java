/* Stand-in for AndEngine's GenericPool (AndEngine is not served): keeps recycled items and hands
 * them out again before it allocates new ones. */
package s.a.h.d.b;

import java.util.ArrayList;

public abstract class a_2<T> {
    /** available items */
    public final ArrayList<T> a = new ArrayList<>();

    /** onAllocatePoolItem */
    public abstract T c();

    /** onHandleObtainItem */
    public void e(T item) {
    }

    /** onHandleRecycleItem */
    public void f(T item) {
    }

    /** obtainPoolItem */
    public synchronized T b() {
        T item = a.isEmpty() ? c() : a.remove(a.size() - 1);
        e(item);
        return item;
    }

    /** recyclePoolItem */
    public synchronized void g(T item) {
        f(item);
        a.add(item);
    }

    /** batchAllocatePoolItems */
    public synchronized void a(int count) {
        for (int i = 0; i < count; i++) {
            a.add(c());
        }
    }
}
