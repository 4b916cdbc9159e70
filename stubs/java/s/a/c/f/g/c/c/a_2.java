/* Stand-in for AndEngine's colour menu item decorator (AndEngine is not served): the menu item,
 * shown in the unselected colour; nothing is drawn. */
package s.a.c.f.g.c.c;

import org.andengine.entity.shape.RectangularShape;

public class a_2 extends RectangularShape {
    public final int id;

    public a_2(s.a.c.f.g.c.b item, s.a.h.g.a_2 selectedColor, s.a.h.g.a_2 unselectedColor) {
        super(0, 0, item.mWidth, item.mHeight);
        this.id = item.id;
        item.setColor(unselectedColor);
        attachChild(item);
    }
}
