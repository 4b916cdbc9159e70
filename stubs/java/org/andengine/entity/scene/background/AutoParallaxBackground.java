/* Stand-in for AndEngine's auto parallax background (AndEngine is not served): a parallax
 * background with a scrolling speed; nothing is drawn. */
package org.andengine.entity.scene.background;

public class AutoParallaxBackground extends ParallaxBackground {
    public float mParallaxChangePerSecond;

    public AutoParallaxBackground(float red, float green, float blue, float changePerSecond) {
        this.mParallaxChangePerSecond = changePerSecond;
    }
}
