/*
 * Maps an amplitude to one of four visualizer levels and writes that level into slot 0 of both
 * arrays.
 */
package app.recorder3;

import com.cleveroad.audiovisualization.DbmHandler;

public class VolumeQuantizer extends DbmHandler<Float> {
    @Override
    public void onDataReceivedImpl(Float amplitude, int layersCount, float[] dBmArray, float[] ampsArray) {
        // A null amplitude throws NullPointerException.
        Float value = amplitude/100;
        // For example, 65 gives 0.65, which falls in the (0.6, 0.7] band and becomes 0.6. Anything
        // of 50 or below gives 0.
        if (value <= 0.5) {
            value = 0f;
        }
        else if (value > 0.5 && value <= 0.6) {
            value = 0.2f;
        }
        else if (value > 0.6 && value <= 0.7) {
            value = 0.6f;
        }
        else if (value > 0.7) {
            value = 1.0f;
        }

        // If an array is empty, the exception is swallowed and the level is dropped.
        try {
            dBmArray[0] = value;
            ampsArray[0] = value;
        } catch (Exception e) {}
    }
}
