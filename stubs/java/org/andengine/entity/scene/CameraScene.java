/* Stand-in for AndEngine's camera scene (AndEngine is not served): a scene laid out in camera
 * coordinates. */
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;

public class CameraScene extends Scene {
    public Camera mCamera;

    public CameraScene(Camera camera) {
        this.mCamera = camera;
    }
}
