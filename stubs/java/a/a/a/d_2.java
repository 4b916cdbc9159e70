/* Stand-in for the Fetch2 download library (not served): why a download failed. */
package a.a.a;

public enum d_2 {
    UNKNOWN
}
