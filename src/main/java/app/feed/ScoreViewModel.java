package app.feed;

import app.chat.inbox.ScoreDataSource;
import app.scores.model.Conversation;

import androidx.lifecycle.LiveData;

import com.parse.QueryCriteria;

import e.o.x;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Exposes pagedList, built from a ScoreDataSource over the given user ids and criteria. Only field
 * b of the built object is kept.
 */
public class ScoreViewModel extends x {

    public LiveData<e.t.h_2<Conversation>> pagedList;

    public ScoreViewModel(List<String> userIds, QueryCriteria criteria) {
        // Paging configuration: 20, 20, placeholders on, 60, no upper bound.
        e.t.h_2.b config = new e.t.h_2.b(20, 20, true, 60, Integer.MAX_VALUE);
        ScoreDataSource dataSource = new ScoreDataSource(userIds, criteria);
        Executor mainExecutor = e.c.a.a.a_2.b;
        Executor ioExecutor = e.c.a.a.a_2.c;

        pagedList = new e.t.f_2(ioExecutor, null, dataSource, config, mainExecutor, ioExecutor).b;
    }
}
