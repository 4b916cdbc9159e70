/* Stand-in for the Fetch2 download library (not served): the network types a download may use. */
package a.a.a;

public enum n_2 {
    GLOBAL_OFF
}
