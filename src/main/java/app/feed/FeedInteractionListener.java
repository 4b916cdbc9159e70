/*
 * Host callbacks the feed fragment relies on: opening a conversation, liking, deleting and
 * reposting by item id, and supplying the feed's source criteria.
 */
package app.feed;

import app.data.model.CurrentUserCriteria;
import app.scores.model.Conversation;

public interface FeedInteractionListener {
    void openDialog(Conversation dialog);
    void setLiked(String itemId, boolean status);
    void deleteFeedItem(String itemId);
    void repostItem(String itemId);
    CurrentUserCriteria getSource();
}
