/* Stand-in for the Fetch2 download library (not served): a download and its state. */
package a.a.a;

public interface b {
}
