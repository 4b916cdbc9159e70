package app.recorder2;

import android.app.Activity;

/**
 * Plain mutable holder; fields stay null or 0 until assigned.
 */
public class RecorderOptions {
    public String title;
    public int requestCode;
    public Activity activity;
}
