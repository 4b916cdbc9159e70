/* Stand-in for the Fetch2 download library (not served): the logger. */
package a.a.b;

public interface q_2 {
    void setEnabled(boolean enabled);
}
