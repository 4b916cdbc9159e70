package app.messages;

import app.data.model.Post;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Diffs two post lists: items match by author, contents by creation date.
 */
public class MessageDiffCallback extends DiffUtil.Callback {

    public final List<Post> oldList;
    public final List<Post> newList;

    public MessageDiffCallback(List<Post> oldList, List<Post> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    // Size of the second list.
    @Override
    public int getNewListSize() {
        return newList.size();
    }

    // Size of the first list.
    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    // Two positions hold the same item when the authors match.
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        final Post oldPost = oldList.get(oldItemPosition);
        final Post newPost = newList.get(newItemPosition);

        // A null old author never matches, not even another null author, so that post counts as
        // removed and reinserted.
        return oldPost.author != null && oldPost.author.equals(newPost.author);
    }

    // Contents are the same when the creation dates match.
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        final Post oldPost = oldList.get(oldItemPosition);
        final Post newPost = newList.get(newItemPosition);

        // A null old createdAt always counts as changed content.
        return oldPost.createdAt != null && oldPost.createdAt.equals(newPost.createdAt);
    }

    // No change payload is provided.
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        return null;
    }
}
