/* Stand-in for AndEngine's FPS logger (AndEngine is not served): logs the frames per second the
 * engine steps, once a second. */
package s.a.c.j;

import android.util.Log;

public class b implements s.a.b.c.c {
    private float seconds;
    private int frames;

    @Override
    public void f0(float secondsElapsed) {
        seconds += secondsElapsed;
        frames++;
        if (seconds >= 1f) {
            Log.d("FPSLogger", "FPS: " + frames / seconds);
            seconds = 0;
            frames = 0;
        }
    }
}
