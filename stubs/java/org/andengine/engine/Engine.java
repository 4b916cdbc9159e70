/* Stand-in for AndEngine's Engine (AndEngine is not served): steps its update handlers and the
 * current scene about 60 times a second on the main looper while started, and hands touches on
 * the game's view to the scene in camera coordinates. Nothing is rendered. */
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine implements Runnable, View.OnTouchListener {
    public final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList(8);
    public final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    public final Camera mCamera;
    public Scene mScene;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long lastFrame;

    public Engine(Camera camera) {
        this.mCamera = camera;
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
        for (int i = 0; i < mUpdateHandlers.size(); i++) {
            mUpdateHandlers.get(i).onUpdate(seconds);
        }
        if (mScene != null) {
            mScene.onUpdate(seconds);
        }
        handler.postDelayed(this, 16);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (mScene != null) {
            mScene.onTouch(new TouchEvent(event.getX() * mCamera.width / view.getWidth(),
                    event.getY() * mCamera.height / view.getHeight(), event.getActionMasked()));
        }
        return true;
    }
}
