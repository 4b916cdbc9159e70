/* Stand-in for AndEngine's font (AndEngine is not served): the game font, giving each letter's
 * metrics as its typeface measures them. */
package s.a.f.a;

import android.graphics.Typeface;

import engine.core.graphics.font.GameFont;

public class a_2 extends GameFont implements d_2 {
    public a_2(Typeface typeface, float size) {
        super(typeface, size);
    }

    public e_2 c(char ch) {
        float width = paint.measureText(String.valueOf(ch));
        return new e_2(width, 0, width);
    }
}
