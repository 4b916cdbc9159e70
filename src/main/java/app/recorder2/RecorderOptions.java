package app.recorder2;

import android.app.Activity;

/**
 * Plain mutable holder; fields stay null or 0 until assigned. location picks the folder of the
 * recording named name (1 public music, 2 app external music, 3 app files, 4 name is the full path).
 */
public class RecorderOptions {
    public String name;
    public int location;
    public Activity activity;
}
