/* Stand-in for the Fetch2 download library (not served): the order queued downloads start in. */
package a.a.a;

public enum p_2 {
    ASC
}
