/*
 * Paging factory that builds a fresh ScoreItemDataSource over the same sender ids and criteria
 * each time the paged list needs a new source, such as after invalidation.
 */
package app.chat.inbox;

import androidx.paging.DataSource;

import app.scores.model.Conversation;

import com.parse.QueryCriteria;

import java.util.List;

public class ScoreDataSource extends DataSource.Factory<Integer, Conversation> {

	public List<String> senderIds;
	public QueryCriteria criteria;

	public ScoreDataSource(List<String> senderIds, QueryCriteria criteria) {
		this.senderIds = senderIds;
		this.criteria = criteria;
	}

	@Override
	public DataSource<Integer, Conversation> create() {
		return new ScoreItemDataSource(senderIds, criteria);
	}
}
