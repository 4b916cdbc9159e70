package app.theme.attrs;

/**
 * Holds five attribute ids as int literals rather than R references.
 */
public final class ThemeAttrs {
	// Theme attribute resource ids
	public static final int[] attrIds = {
            2130968754,
            2130968755,
            2130968756,
            2130968757,
            2130968758,
	};
}
