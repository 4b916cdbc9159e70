/* Stand-in for AndEngine's slide menu animator (AndEngine is not served): nothing is drawn, so it
 * animates nothing. */
package org.andengine.entity.scene.menu.animator;

public class SlideMenuAnimator {
}
