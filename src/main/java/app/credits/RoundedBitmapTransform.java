/*
 * Rounds the corners of a bitmap for Picasso. transform paints the source through a clamped
 * BitmapShader as a rounded rectangle of the given radius into a new ARGB_8888 bitmap of the same
 * size, then recycles the source. key gives Picasso a string that identifies this transformation
 * in its cache.
 */
package app.credits;

import com.squareup.picasso.Transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import app.log.text.StringHelper;

public class RoundedBitmapTransform implements Transformation {

    public final int radius;

    public RoundedBitmapTransform(int radius, int margin) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        RectF rectF = new RectF(0, 0, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // Picasso expects a transformation that returns a new bitmap to recycle its input; output
        // is always newly created here, so the source is always recycled.
        if (source != output) {
            source.recycle();
        }
        return output;
    }

    @Override
    public String key() {
        // For a radius of 8 this yields "rounded(r=8, m=0)"; transforms with equal radii share
        // cache entries.
        return StringHelper.newBuilder("rounded(r=").append(radius).append(", m=").append(0).append(")").toString();

    }
}
