/* Stand-in for AndEngine's stroke font (AndEngine is not served): a font with an outline, which is
 * never drawn here. */
package engine.core.graphics.font;

import android.graphics.Typeface;

import engine.core.graphics.texture.TextureHandle;

public class OutlinedFont extends GameFont {
    public OutlinedFont(FontRegistry registry, TextureHandle texture, Typeface typeface, float size, boolean antiAlias,
            int color, float strokeWidth, int strokeColor) {
        super(typeface, size);
    }
}
