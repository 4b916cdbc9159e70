/* Stand-in for AndEngine's scene touch listener interface (AndEngine is not served). */
package org.andengine.entity.scene;

public interface IOnSceneTouchListener {
    boolean onSceneTouchEvent(Scene scene, s.a.e.a.a_2 touchEvent);
}
