/* Stand-in for AndEngine's text options (AndEngine is not served). */
package org.andengine.entity.text;

public class TextOptions {
    public final s.a.h.a_2 align;

    public TextOptions(s.a.h.a_2 align) {
        this.align = align;
    }
}
