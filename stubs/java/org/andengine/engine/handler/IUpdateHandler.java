/* Stand-in for AndEngine's update handler interface (AndEngine is not served). */
package org.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float secondsElapsed);
}
