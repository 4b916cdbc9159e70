/*
 * Helpers for timer text and colors.
 */
package app.recorder3;

import android.graphics.Color;
import android.os.Handler;

public class TimeUtils {
    public static final Handler handler = new Handler();

    /**
     * For example, 3725 gives 1 hour, then 62 % 60 = 2 minutes and 5 seconds, which prints as
     * "01:02:05".
     */
    public static String formatTime(int seconds) {
        return formatTwoDigits(seconds/3600) + ":" +
                formatTwoDigits(seconds/60 % 60) + ":" +
                formatTwoDigits(seconds % 60);
    }

    public static int darkenColor(int color) {
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        // Each channel is scaled to 80% and alpha is kept, so 200 becomes 160.
        red = (int) (red * 0.8f);
        green = (int) (green * 0.8f);
        blue = (int) (blue * 0.8f);

        return Color.argb(alpha, Math.max(red, 0), Math.max(green, 0), Math.max(blue, 0));
    }

    public static String formatTwoDigits(int n) {
        // Only values 0 to 9 are padded; values of 10 or more and negative values print unchanged.
        return (n >= 0 && n <= 9) ? ("0" + n) : (n + "");
    }
}
