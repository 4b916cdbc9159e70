/* Stand-in for AndEngine's area shape interface (AndEngine is not served): a shape with an area. */
package s.a.c.g;

public interface a_2 {
}
