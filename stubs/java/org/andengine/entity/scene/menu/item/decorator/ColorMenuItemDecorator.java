/* Stand-in for AndEngine's colour menu item decorator (AndEngine is not served): the menu item,
 * shown in the unselected colour; nothing is drawn. */
package org.andengine.entity.scene.menu.item.decorator;

import org.andengine.entity.scene.menu.item.TextMenuItem;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.util.color.Color;

public class ColorMenuItemDecorator extends RectangularShape {
    public final int id;

    public ColorMenuItemDecorator(TextMenuItem item, Color selectedColor, Color unselectedColor) {
        super(0, 0, item.mWidth, item.mHeight);
        this.id = item.id;
        item.setColor(unselectedColor);
        attachChild(item);
    }
}
