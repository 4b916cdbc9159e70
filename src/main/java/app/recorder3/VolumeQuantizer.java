package app.recorder3;

import a.g.a.a_2;

/**
 * Divides by 100 and snaps to 0, 0.2, 0.6 or 1.0. For example, 65 becomes 0.65 and then 0.6.
 */
public class VolumeQuantizer extends a_2 {
    @Override
    public void c(Object o, int i, float[] firstLevels, float[] secondLevels) {
        // o must be a Float. Any other type throws ClassCastException, and null throws
        // NullPointerException.
        Float value = (float)o/100;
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

        // An empty or null array throws and is caught here, so that call has no effect.
        try {
            firstLevels[0] = value;
            secondLevels[0] = value;
        } catch (Exception e) {}
    }
}
