/* Stand-in for AndEngine's font (AndEngine is not served): a typeface at a size, which measures the
 * texts that show in it; nothing is drawn. */
package engine.core.graphics.font;

import android.graphics.Paint;
import android.graphics.Typeface;

public class GameFont {
    public final Paint paint = new Paint();

    public GameFont(Typeface typeface, float size) {
        paint.setTypeface(typeface);
        paint.setTextSize(size);
    }

    public float width(CharSequence text) {
        return paint.measureText(text.toString());
    }

    public float height() {
        return paint.getTextSize();
    }
}
