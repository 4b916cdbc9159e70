/* Stand-in for the avatar renderer behind "getavataaars:" URIs (not served): instead of drawing
 * the avatar the URI describes, it draws a plain disc whose colour is taken from the URI, so each
 * avatar shows and different avatars look different. */
package a.q.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class a_2 {
    /** size is the side in pixels; 0 picks the default of 256. */
    public static Bitmap c(Context context, String uri, int size) {
        int side = size > 0 ? size : 256;
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.HSVToColor(new float[]{Math.floorMod(uri.hashCode(), 360), 0.6f, 0.8f}));
        new Canvas(bitmap).drawCircle(side / 2f, side / 2f, side / 2f, paint);
        return bitmap;
    }
}
