/* Stand-in for AndEngine's stroke font (AndEngine is not served): a font with an outline, which is
 * never drawn here. */
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class StrokeFont extends Font {
    public StrokeFont(FontManager fontManager, ITexture texture, Typeface typeface, float size, boolean antiAlias,
            int color, float strokeWidth, int strokeColor) {
        super(typeface, size);
    }
}
