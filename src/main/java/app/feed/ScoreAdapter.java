/*
 * Shows a list of Score records in a RecyclerView, one row per score, each inflated from
 * item_score and filled with the scoring user's name and avatar plus the integer score value. The
 * list is held by reference and read on every bind, so the caller owns its contents; getItemCount
 * reads its size. Avatars go through the supplied ImageLoader, falling back to a bundled drawable
 * when no photo is set.
 */
package app.feed;

import app.model.Score;
import app.model.UserProfile;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melridor.instachat.R;
import com.parse.ParseObject;
import com.stfalcon.chatkit.commons.ImageLoader;

import java.util.List;

public class ScoreAdapter extends RecyclerView.Adapter {

    public List<Score> scores;
    public ImageLoader imageLoader;

    public ScoreAdapter(ImageLoader imageLoader, List<Score> scores) {
        this.imageLoader = imageLoader;
        this.scores = scores;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_score, parent, false);
        return new ScoreViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return scores.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScoreViewHolder viewHolder = (ScoreViewHolder) holder;

        // The "user" pointer is read as a UserProfile; when the score has no user it comes back
        // null, which the branch below handles.
        ParseObject score = scores.get(position);
        UserProfile profile = (UserProfile) score.getParseObject("user");
        // Name and avatar are the user's when the score has one, else cleared.
        if (profile != null) {
            viewHolder.name.setText(profile.getName());

            // A null or empty photo string shows the bundled avatar instead of calling the loader.
            if (TextUtils.isEmpty(profile.getPhoto())) {
                viewHolder.avatar.setImageResource(R.drawable.avatar);
            } else {
                imageLoader.loadImage(viewHolder.avatar, profile.getPhoto(), null);
            }
        } else {
            // A recycled row must not keep the name and photo of the user it showed before.
            viewHolder.name.setText(null);
            viewHolder.avatar.setImageResource(R.drawable.avatar);
        }

        int value = score.getInt("value");
        // The integer is shown as plain decimal text, so 42 becomes "42".
        viewHolder.score.setText(String.valueOf(value));
    }

    public static class ScoreViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;
        public TextView name, score;

        /**
         * Looks up the three row views once, so each bind reuses them instead of searching the
         * layout again.
         */
        public ScoreViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.name);
            score = itemView.findViewById(R.id.score);
        }
    }

}
