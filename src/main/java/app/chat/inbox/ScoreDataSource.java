package app.chat.inbox;

import app.scores.model.Conversation;

import com.parse.QueryCriteria;

import java.util.List;

/**
 * Keeps the sender ids and the criteria as given; criteria may be null.
 */
public class ScoreDataSource extends e.t.e_2.a_2<Integer, Conversation> {

	public List<String> senderIds;
	public QueryCriteria criteria;

	public ScoreDataSource(List<String> keys, QueryCriteria criteria) {
		senderIds = keys;
		this.criteria = criteria;
	}
}
