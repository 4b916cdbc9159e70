/*
 * Displays a swipeable full-screen gallery of image URLs passed in the launching intent, opening
 * at a chosen index, with menu actions to download or share the image on screen. onCreate reads
 * the "items" string array and "index" extras; without items it shows an error and finishes. The
 * pager adapter makes a zoomable PhotoView per page, loads its URL through the shared Picasso, and
 * cancels that request when the page is destroyed. The menu handlers find the current URL by
 * indexing the same items array with the pager's position.
 */
package com.melridor.instachat;


import app.util.ChatUtils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.ShareActionProvider;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melridor.chatkit.ChatKit;
import com.squareup.picasso.Picasso;

import androidx.appcompat.app.AppCompatActivity;

import uk.co.senab.photoview.PhotoView;

public class AlbumActivity extends AppCompatActivity {

    public String[] items;
    public Toolbar toolbar;
    public ViewPager viewPager;
    // Receiver for finished downloads; it is never registered
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // -1 is the fallback when the broadcast carries no download id.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_album);

        viewPager = findViewById(R.id.view_pager);

        // Adding Toolbar to the activity
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.darker_gray));
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(null);
        getSupportActionBar().setSubtitle(null);

        // Defaults to the first image when the caller passes no index.
        int index = getIntent().getIntExtra("index", 0);
        items = getIntent().getStringArrayExtra("items");
        // Returning here matters: going on would give the adapter a null array, and its getCount
        // would fail on it.
        if (items == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.err_unknown), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The shared Picasso is the image loader for every page.
        viewPager.setAdapter(new ImagePagerAdapter(items, ChatKit.picasso));
        // displaying selected image first
        viewPager.setCurrentItem(index, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.album, menu);

        MenuItem shareMenuItem = menu.findItem(R.id.action_share);
        ShareActionProvider mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareMenuItem);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // url of the image currently shown
        final String photoUrl = items[viewPager.getCurrentItem()];
        switch (item.getItemId()) {
            case R.id.action_download:
                try {
                    // A failure to queue the download is shown as a long toast starting with "Err:
                    // " instead of propagating.
                    ChatUtils.enqueueDownload(photoUrl, null, null);
                } catch (Exception e) {
                    Toast.makeText(AlbumActivity.this, "Err: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                return true;
            case R.id.action_share:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // The remote URL itself is sent as the stream, labelled as JPEG whatever the real
                // image type is.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(photoUrl));
                shareIntent.setType("image/jpeg");
                // A chooser is always shown, titled with the send-to string, so the user picks the
                // target app each time.
                startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.send_to)));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * View pager adapter
     */
    public static class ImagePagerAdapter extends PagerAdapter {

        /**
         * Kept by reference, so page positions line up with the activity's items array.
         */
        public final String[] urls;
        public final Picasso imageLoader;

        public ImagePagerAdapter(String[] urls, Picasso imageLoader) {
            this.urls = urls;
            this.imageLoader = imageLoader;
        }

        @Override
        public int getCount() {
            return urls.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new view, which is added to the container and returned as the page
            // key that isViewFromObject later compares.
            PhotoView imageView = new PhotoView(container.getContext());
            container.addView(imageView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // Passing a null callback means load success or failure is not reported back.
            imageLoader.load(urls[position]).into(imageView, null);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A null page key has no view, so there is nothing to cancel or remove.
            if (object == null) return;

            if (imageLoader != null) {
                ImageView imageView = (ImageView) object;
                // Cancelling stops a load still in flight from writing into a view that is being
                // removed.
                imageLoader.cancelRequest(imageView);
            }
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key returned by instantiateItem is the view itself, so identity comparison is
            // enough.
            return view == object;
        }
    }
}
