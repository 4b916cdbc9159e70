/* Stand-in for AndEngine's horizontal alignment (AndEngine is not served). */
package s.a.h;

public enum a_2 {
    LEFT
}
