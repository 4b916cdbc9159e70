/* Stand-in for AndEngine's horizontal alignment (AndEngine is not served). */
package org.andengine.util;

public enum HorizontalAlign {
    LEFT
}
