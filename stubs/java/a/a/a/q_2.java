/* Stand-in for the Fetch2 download library (not served): a download request. */
package a.a.a;

public class q_2 {
}
