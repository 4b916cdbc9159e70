/* Stand-in for AndEngine's text menu item (AndEngine is not served): a text with the item's id. */
package org.andengine.entity.scene.menu.item;

import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TextMenuItem extends Text {
    public final int id;

    public TextMenuItem(int id, Font font, CharSequence text, VertexBufferObjectManager vertexBufferObjectManager) {
        super(0, 0, font, text, null, vertexBufferObjectManager);
        this.id = id;
    }
}
