/* Stand-in for AndEngine's Engine (AndEngine is not served): steps its update handlers and the
 * current scene about 60 times a second on the main looper while started, and hands touches on
 * the game's view to the scene in camera coordinates. Nothing is rendered. */
package s.a.b;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public class a_2 implements Runnable, View.OnTouchListener {
    public final s.a.b.c.d_2 B = new s.a.b.c.d_2(8);
    public final s.a.f.e.e_2 t = new s.a.f.e.e_2();
    public final s.a.b.b.a_2 r;
    public s.a.c.f.e_2 scene;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long lastFrame;

    public a_2(s.a.b.b.a_2 camera) {
        this.r = camera;
    }

    public void start() {
        lastFrame = SystemClock.uptimeMillis();
        handler.postDelayed(this, 16);
    }

    public void stop() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        long now = SystemClock.uptimeMillis();
        float seconds = (now - lastFrame) / 1000f;
        lastFrame = now;
        for (int i = 0; i < B.size(); i++) {
            B.get(i).f0(seconds);
        }
        if (scene != null) {
            scene.onUpdate(seconds);
        }
        handler.postDelayed(this, 16);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (scene != null) {
            scene.onTouch(new s.a.e.a.a_2(event.getX() * r.width / view.getWidth(),
                    event.getY() * r.height / view.getHeight(), event.getActionMasked()));
        }
        return true;
    }
}
