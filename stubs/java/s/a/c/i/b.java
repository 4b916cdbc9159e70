/* Stand-in for AndEngine's text options (AndEngine is not served). */
package s.a.c.i;

public class b {
    public final s.a.h.a_2 align;

    public b(s.a.h.a_2 align) {
        this.align = align;
    }
}
