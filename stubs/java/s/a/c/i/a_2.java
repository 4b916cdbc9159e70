/* Stand-in for AndEngine's Text (AndEngine is not served): a text sized by its font; nothing is
 * drawn. */
package s.a.c.i;

import engine.core.graphics.font.GameFont;

import org.andengine.entity.shape.RectangularShape;

public class a_2 extends RectangularShape {
    public final GameFont font;
    public CharSequence text;

    public a_2(float x, float y, GameFont font, CharSequence text, b options, s.a.f.e.e_2 vertexBufferObjectManager) {
        super(x, y, 0, 0);
        this.font = font;
        Z(text);
    }

    /** setText */
    public void Z(CharSequence text) {
        this.text = text;
        mWidth = font.width(text);
        mHeight = font.height();
    }
}
