/*
 * Horizontal strip of media thumbnails for one feed item. Each entry is either an image URL that
 * Picasso loads into a rounded, center-cropped thumbnail, or null for a generic media icon. The
 * adapter itself handles clicks on every thumbnail: it reads the position from the view tag, then
 * either opens the conversation through the host or starts AlbumActivity over all image URLs.
 */
package app.feed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.credits.RoundedBitmapTransform;
import app.scores.model.Conversation;

import com.melridor.chatkit.ChatKit;
import com.melridor.instachat.AlbumActivity;
import com.melridor.instachat.R;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> implements View.OnClickListener {

    public Context context;
    public List<String> items;
    public Conversation dialog;
    public int cornerRadius;

    public MediaAdapter(List<String> items, Conversation dialog, Context context) {
        this.context = context;
        this.dialog = dialog;
        this.items = items;
        // The dimension comes back in pixels as a float; the cast truncates it.
        cornerRadius = (int) context.getResources().getDimension(R.dimen.icon_corner);
    }

    public int getItemCount() {
        return items.size();
    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public MediaViewHolder(View v) {
            super(v);
            imageView = (ImageView) v;
        }
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        // The single shared click listener reads this tag to learn which item was tapped. It is
        // reset on every bind because holders are recycled.
        holder.imageView.setTag(R.id.TAG_INDEX, position);

        String url = items.get(position);
        // A null entry stands for audio or video and gets a fixed icon instead of a download.
        if (url == null)
            holder.imageView.setImageResource(R.drawable.media);
        else {
            RequestCreator request = ChatKit.picasso.load(url);
            request.resizeDimen(R.dimen.icon_size, R.dimen.icon_size);
            // Crop to the center, unless centerInside was already requested
            request.centerCrop();
            request.placeholder(R.drawable.placeholder);
            request.error(R.drawable.placeholder);
            request.noFade();
            request.transform(new RoundedBitmapTransform(cornerRadius, 0));
            // No callback is passed, so load success and failure are not reported.
            request.into(holder.imageView, null);
        }
    }

    public void onClick(View v) {
        int index = (Integer) v.getTag(R.id.TAG_INDEX);
        if (items.get(index) == null) {
            ((FeedInteractionListener) context).openDialog(dialog);
        } else {
            // The filter drops the null placeholder. Because FeedDialogHolder always puts the
            // placeholder last, each image keeps its index: for [a, b, null], tapping b sends
            // index 1 into photos [a, b].
            List<String> photos = new ArrayList<>();
            for (String uri : items) {
                if (!TextUtils.isEmpty(uri)) photos.add(uri);
            }
            Intent intent = new Intent(context, AlbumActivity.class);
            intent.putExtra("index", index);
            intent.putExtra("items", photos.toArray(new String[0]));
            context.startActivity(intent);
        }
    }

    @Override
    public void onViewRecycled(MediaViewHolder holder) {
        super.onViewRecycled(holder);
        // Canceling the pending load stops a finished request from drawing an old image into a
        // reused view.
        ChatKit.picasso.cancelRequest(holder.imageView);
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // Every thumbnail shares this adapter as its listener, which is why the position is kept
        // in the view tag.
        imageView.setOnClickListener(this);
        return new MediaViewHolder(imageView);
    }
}
