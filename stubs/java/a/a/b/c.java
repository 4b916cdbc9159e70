/* Stand-in for the Fetch2 download library (not served): one block of a download. */
package a.a.b;

public interface c {
}
