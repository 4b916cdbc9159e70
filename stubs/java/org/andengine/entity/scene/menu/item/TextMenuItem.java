/* Stand-in for AndEngine's text menu item (AndEngine is not served): a text with the item's id. */
package org.andengine.entity.scene.menu.item;

public class TextMenuItem extends s.a.c.i.a_2 {
    public final int id;

    public TextMenuItem(int id, engine.core.graphics.font.GameFont font, CharSequence text, s.a.f.e.e_2 vertexBufferObjectManager) {
        super(0, 0, font, text, null, vertexBufferObjectManager);
        this.id = id;
    }
}
