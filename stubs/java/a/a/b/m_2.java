/* Stand-in for the Fetch2 download library (not served): a callback with one value. */
package a.a.b;

public interface m_2<T> {
    void a(T value);
}
