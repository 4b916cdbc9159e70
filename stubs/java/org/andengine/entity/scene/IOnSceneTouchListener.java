/* Stand-in for AndEngine's scene touch listener interface (AndEngine is not served). */
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface IOnSceneTouchListener {
    boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent);
}
