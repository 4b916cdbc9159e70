/*
 * Exposes five fixed attribute ids as one shared static int array.
 */
package app.theme.attrs;

public final class ThemeAttrs {
	// Theme attribute resource ids
	public static final int[] attrIds = {
            0x7f0400b2,
            0x7f0400b3,
            0x7f0400b4,
            0x7f0400b5,
            0x7f0400b6,
	};
}
