package app.flap.scene;

import android.content.Context;

import app.prefs.AssetCopyTask;

/**
 * Starts the background task for the source archive.
 *
 */
public class SourceArchiveTask implements Runnable {

    public final MainMenuScreen menuScreen;
    public final Context context;

    public SourceArchiveTask(MainMenuScreen menuScreen, Context context) {
        this.menuScreen = menuScreen;
        this.context = context;
    }

    @Override
    public void run() {
        // Every run creates a new AssetCopyTask for "src.zip"; menuScreen is not used.
        AssetCopyTask copyTask = new AssetCopyTask(this.context);
        copyTask.execute("src.zip");
    }

}
