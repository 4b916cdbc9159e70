/* Stand-in for the Fetch2 download library (not served): the default logger, with its switch a and its tag b. */
package a.a.b;

public class h_2 implements q_2 {
    public boolean a;
    public String b;

    public h_2(boolean enabled, String tag) {
        a = enabled;
        b = tag;
    }

    @Override
    public void setEnabled(boolean enabled) {
        a = enabled;
    }
}
