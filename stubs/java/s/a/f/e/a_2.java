/* Stand-in for AndEngine's vertex buffer draw type (AndEngine is not served). */
package s.a.f.e;

public enum a_2 {
    STATIC
}
