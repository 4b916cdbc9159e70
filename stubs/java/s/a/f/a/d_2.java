/* Stand-in for AndEngine's font interface (AndEngine is not served). */
package s.a.f.a;

public interface d_2 {
}
