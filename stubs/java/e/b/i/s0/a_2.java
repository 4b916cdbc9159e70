/* Stand-in for an unidentified AppCompat listener interface, known only by its obfuscated name; its one implementer (MessagesActionCallback) implements no method, so it declares none. */
package e.b.i.s0;

public interface a_2 {
}
