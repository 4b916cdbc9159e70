/* Stand-in for AndEngine's stroke font (AndEngine is not served): a font with an outline, which is
 * never drawn here. */
package engine.core.graphics.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class OutlinedFont extends GameFont {
    public OutlinedFont(FontRegistry registry, ITexture texture, Typeface typeface, float size, boolean antiAlias,
            int color, float strokeWidth, int strokeColor) {
        super(typeface, size);
    }
}
