/*
 * Shows one image full screen on black, zoomable through PhotoView. It first loads the "thumb"
 * extra straight into the view. It then loads the "url" extra into a Target that swaps in the full
 * bitmap once it arrives. onStop cancels the full load and onRestart starts it again. The download
 * action returns the full URL as the result data and closes.
 */
package com.melridor.instachat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.melridor.chatkit.ChatKit;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import uk.co.senab.photoview.PhotoView;

public class PhotoActivity extends AppCompatActivity {

    public String url, thumbUrl;
    /**
     * Kept in a field because Picasso holds targets weakly; the same instance is also used to
     * cancel and restart the load.
     */
    public Target target;
    public PhotoView photoView;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(photoView = new PhotoView(this));
        getWindow().getDecorView().setBackgroundColor(Color.BLACK);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setTitle(null);
        }

        url = getIntent().getStringExtra("url");
        thumbUrl = getIntent().getStringExtra("thumb");

        // The thumbnail gives something to show while the full image loads; no callback is needed.
        ChatKit.picasso.load(thumbUrl).into(photoView, null);

        target = new Target() {

            @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The full image replaces the thumbnail; if it fails, the thumbnail stays.
                photoView.setImageBitmap(bitmap);
            }

            @Override public void onBitmapFailed(Drawable e) {
            }

            @Override public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };

        // load the full image into the target, served from the memory cache when possible
        ChatKit.picasso.load(url).into(target);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            case R.id.action_download:
                // Returns RESULT_OK with the full-image URL as data, so the caller decides what to
                // do with the download.
                setResult(RESULT_OK, new Intent().setData(Uri.parse(url)));
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onStop() {
        super.onStop();
        // Cancels the pending full-image load. onRestart starts it again when the activity
        // returns.
        ChatKit.picasso.cancelRequest(target);
    }

    @Override public void onRestart() {
        super.onRestart();
        // The full-image load that onStop cancelled starts again, served from the memory cache
        // when it had already finished.
        ChatKit.picasso.load(url).into(target);
    }

    @Override public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // These keys differ from the intent extras ("url", "thumb"), so restored values come only
        // from a saved bundle.
        url = savedInstanceState.getString("downloadUrl");
        thumbUrl = savedInstanceState.getString("thumbUrl");
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("downloadUrl", url);
        outState.putString("thumbUrl", thumbUrl);
    }
}
