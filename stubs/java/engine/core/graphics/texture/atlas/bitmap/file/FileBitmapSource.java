/* Stand-in for AndEngine's file bitmap source (AndEngine is not served): an image file, measured
 * without decoding its pixels. */
package engine.core.graphics.texture.atlas.bitmap.file;

import android.graphics.BitmapFactory;

import java.io.File;

import engine.core.graphics.texture.atlas.source.AtlasSource;

public class FileBitmapSource extends AtlasSource {
    public final File file;

    public FileBitmapSource(File file, int width, int height) {
        super(width, height);
        this.file = file;
    }

    public static AtlasSource create(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return new FileBitmapSource(file, options.outWidth, options.outHeight);
    }
}
