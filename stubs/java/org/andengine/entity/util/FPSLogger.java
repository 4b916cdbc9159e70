/* Stand-in for AndEngine's FPS logger (AndEngine is not served): logs the frames per second the
 * engine steps, once a second. */
package org.andengine.entity.util;

import android.util.Log;

import org.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {
    private float seconds;
    private int frames;

    @Override
    public void onUpdate(float secondsElapsed) {
        seconds += secondsElapsed;
        frames++;
        if (seconds >= 1f) {
            Log.d("FPSLogger", "FPS: " + frames / seconds);
            seconds = 0;
            frames = 0;
        }
    }
}
