/*
 * Positional paging source that loads the Feed objects posted by the given senders from Parse,
 * newest first, and converts them to Conversation items for the current user. Both loads call
 * Parse's blocking count and find methods, so they must run off the main thread.
 */
package app.chat.inbox;

import androidx.paging.PositionalDataSource;

import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.QueryCriteria;

import java.util.Collections;
import java.util.List;

import app.scores.model.Conversation;
import app.repository.AppUtils;
import app.model.Feed;

public class ScoreItemDataSource extends PositionalDataSource<Conversation> {

	public List<String> senderIds;
	public QueryCriteria criteria;
	public String currentUserId;

	public ScoreItemDataSource(List<String> senderIds, QueryCriteria criteria) {
		this.senderIds = senderIds;
		this.criteria = criteria;
		ParseUser parseUser = ParseUser.getCurrentUser();
		// This is null when no user is logged in, and the conversion then receives null as the
		// viewer id.
		currentUserId = parseUser != null ? parseUser.getObjectId() : null;
	}

	@Override
	public void loadInitial(LoadInitialParams params, LoadInitialCallback<Conversation> callback) {
		ParseQuery<Feed> query = buildQuery(senderIds, criteria);
		query.setLimit(params.requestedLoadSize);
		query.setSkip(params.requestedStartPosition);

		try {
			// The count is a separate network request from find, so the total and the page can
			// disagree if feeds change between the two calls.
			int count = query.count();
			List<Feed> feeds = query.find();
			List<Conversation> messages = AppUtils.toCommentModels(feeds, currentUserId);
			callback.onResult(messages, params.requestedStartPosition, count);
		} catch (ParseException e) {
			// The paging library has no error result: the load ends with an empty list, so the
			// list does not wait for it.
			callback.onResult(Collections.<Conversation>emptyList(), 0, 0);

		}

	}

	@Override
	public void loadRange(LoadRangeParams params, LoadRangeCallback<Conversation> callback) {
		ParseQuery<Feed> query = buildQuery(senderIds, criteria);
		query.setLimit(params.loadSize);
		query.setSkip(params.startPosition);

		try {
			List<Feed> feeds = query.find();
			List<Conversation> messages = AppUtils.toCommentModels(feeds, currentUserId);
			callback.onResult(messages);
		} catch (ParseException e) {
			// A range must come back whole, so the source is given up and the list is built again
			// from a new one.
			invalidate();

		}
	}

	public ParseQuery<Feed> buildQuery(List<String> senderIds, QueryCriteria criteria) {
		ParseQuery<Feed> query = ParseQuery.getQuery(Feed.class);

		query.whereContainedIn("senderId", senderIds);
		query.orderByDescending("createdAt");
		// NETWORK_ELSE_CACHE falls back to cached results when the network call fails.
		query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
		// Fetches the createdBy user with each feed in the same query.
		query.include("createdBy");

		if (criteria != null) {
			criteria.apply(query);
		}

		return query;
	}
}
