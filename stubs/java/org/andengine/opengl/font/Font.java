/* Stand-in for AndEngine's font (AndEngine is not served): a typeface at a size, which measures the
 * texts that show in it and gives each letter's metrics as the typeface measures them; nothing is
 * drawn. */
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font implements IFont {
    public final Paint paint = new Paint();

    public Font(Typeface typeface, float size) {
        paint.setTypeface(typeface);
        paint.setTextSize(size);
    }

    public float width(CharSequence text) {
        return paint.measureText(text.toString());
    }

    public float height() {
        return paint.getTextSize();
    }

    public Letter getLetter(char ch) {
        float width = paint.measureText(String.valueOf(ch));
        return new Letter(width, 0, width);
    }
}
