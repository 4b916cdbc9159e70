/* Stand-in for the Fetch2 download library (not served): a callback with one value. */
package com.tonyodev.fetch2core;

public interface Func<T> {
    void call(T value);
}
