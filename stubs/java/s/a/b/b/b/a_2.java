/* Stand-in for AndEngine's HUD (AndEngine is not served): a camera scene that holds the entities
 * shown over the game. */
package s.a.b.b.b;

public class a_2 extends s.a.c.f.a_2 {
    public a_2() {
        super(null);
    }
}
