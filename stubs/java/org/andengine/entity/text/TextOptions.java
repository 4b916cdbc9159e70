/* Stand-in for AndEngine's text options (AndEngine is not served). */
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {
    public final HorizontalAlign align;

    public TextOptions(HorizontalAlign align) {
        this.align = align;
    }
}
