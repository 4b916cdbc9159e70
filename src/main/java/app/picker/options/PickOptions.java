package app.picker.options;

import app.picker.source.PickSource;

/**
 * What ImagePicker offers and how BitmapLoader sizes the picked image.
 */
public class PickOptions {
    /** Camera shots go to external Pictures/<app label> under a timestamped name. */
    public boolean useAppFolder;
    public boolean videoMode;
    public PickSource[] sources = {PickSource.CAMERA, PickSource.GALLERY};
    public CharSequence chooserTitle;
    public int width;
    public int height;
    /** Target for both sides when width and height stay 0. */
    public int size = 1024;
    /** Mirrors camera shots (front camera). */
    public boolean flipFront;
}
