/* Stand-in for AndEngine's vertex buffer object manager (AndEngine is not served): nothing is
 * drawn, so it manages nothing. */
package s.a.f.e;

public class e_2 {
}
