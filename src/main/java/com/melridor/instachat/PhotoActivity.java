package com.melridor.instachat;

import a.i.a.a.j_2;
import a.o.a.a0;
import a.o.a.b0;
import a.o.a.e0;
import a.o.a.r_2;
import a.o.a.u;
import a.o.a.v;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import com.melridor.chatkit.ChatKit;

import e.b.c.a_2;
import e.b.c.k_2;
import e.f.a.g_2;

/**
 * Full-screen photo viewer. It shows the thumbnail first, then swaps in the full image from url
 * once loaded.
 */
public class PhotoActivity extends k_2 {

    public String url, thumbUrl;
    public a0 target;
    public j_2 photoView;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(photoView = new j_2(this));
        getWindow().getDecorView().setBackgroundColor(Color.BLACK);

        a_2 actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.n(true);
            actionBar.o(true);
            actionBar.p(false);
            actionBar.l(null);
        }

        url = getIntent().getStringExtra("url");
        thumbUrl = getIntent().getStringExtra("thumb");

        ChatKit.picasso.d(thumbUrl).d(photoView, null);

        // Kept in a field so onStop can cancel the same target.
        target = new a0() {

            @Override public void c(Bitmap bitmap, r_2.d_2 from) {
                photoView.setImageBitmap(bitmap);
            }

            @Override public void a(Drawable e) {
            }

            @Override public void b(Drawable placeHolderDrawable) {
            }
        };

        // load the full image into the target, served from the memory cache when possible
        v requestCreator = ChatKit.picasso.d(url);
        long started = System.nanoTime();
        e0.a();
        if (target == null) {
            throw new IllegalArgumentException("Target must not be null.");
        }
        if (!requestCreator.c_3.a()) {
            requestCreator.b.a(target);
            // With nothing to load, the target is cancelled and only gets the placeholder.
            target.b(requestCreator.c());
        } else {
            u request = requestCreator.a(started);
            StringBuilder keyBuilder = e0.a;
            String requestKey = e0.c(request, keyBuilder);
            // The shared key builder is cleared so the next key built with it starts empty.
            keyBuilder.setLength(0);
            if (g_2.c(0)) {
                Bitmap bitmap = requestCreator.b.e(requestKey);
                if (bitmap != null) {
                    requestCreator.b.a(target);
                    // A cache hit delivers the bitmap at once and returns without queuing a
                    // network request.
                    target.c(bitmap, r_2.d_2.MEMORY);
                    return;
                }
            }
            // On a miss, the placeholder is delivered first, then the load is queued.
            target.b(requestCreator.c());
            b0 action = new b0(requestCreator.b, target, request, 0, 0, null, requestKey, null, requestCreator.f);
            requestCreator.b.c(action);
        }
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
                // Hands the full-size url back to the caller as result data.
                setResult(RESULT_OK, new Intent().setData(Uri.parse(url)));
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onStop() {
        super.onStop();
        // Cancels the pending full-image load. Loading starts only in onCreate, so it is not
        // restarted when the activity returns.
        ChatKit.picasso.a(target);
    }

    @Override public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Saved under different keys than the intent extras: downloadUrl holds url and thumbUrl
        // holds the thumbnail.
        url = savedInstanceState.getString("downloadUrl");
        thumbUrl = savedInstanceState.getString("thumbUrl");
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("downloadUrl", url);
        outState.putString("thumbUrl", thumbUrl);
    }
}
