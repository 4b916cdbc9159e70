/* Stand-in for AndEngine's file bitmap source (AndEngine is not served): an image file, measured
 * without decoding its pixels. */
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.BitmapFactory;

import java.io.File;

import org.andengine.opengl.texture.atlas.source.BaseTextureAtlasSource;

public class FileBitmapTextureAtlasSource extends BaseTextureAtlasSource {
    public final File file;

    public FileBitmapTextureAtlasSource(File file, int width, int height) {
        super(width, height);
        this.file = file;
    }

    public static BaseTextureAtlasSource create(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return new FileBitmapTextureAtlasSource(file, options.outWidth, options.outHeight);
    }
}
