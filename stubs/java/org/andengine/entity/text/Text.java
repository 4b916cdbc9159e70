/* Stand-in for AndEngine's Text (AndEngine is not served): a text sized by its font; nothing is
 * drawn. */
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends RectangularShape {
    public final Font font;
    public CharSequence mText;

    public Text(float x, float y, Font font, CharSequence text, TextOptions options, VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y, 0, 0);
        this.font = font;
        setText(text);
    }

    public void setText(CharSequence text) {
        this.mText = text;
        mWidth = font.width(text);
        mHeight = font.height();
    }
}
