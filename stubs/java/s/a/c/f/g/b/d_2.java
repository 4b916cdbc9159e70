/* Stand-in for AndEngine's menu animator (AndEngine is not served): nothing is drawn, so it
 * animates nothing. */
package s.a.c.f.g.b;

public class d_2 {
}
