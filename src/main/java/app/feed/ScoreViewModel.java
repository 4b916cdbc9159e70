package app.feed;

import app.chat.inbox.ScoreDataSource;
import app.scores.model.Conversation;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.parse.QueryCriteria;

import java.util.List;

/**
 * Exposes pagedList, built from a ScoreDataSource over the given user ids and criteria.
 */
public class ScoreViewModel extends ViewModel {

    public LiveData<PagedList<Conversation>> pagedList;

    public ScoreViewModel(List<String> userIds, QueryCriteria criteria) {
        // Paging configuration: 20, 20, placeholders on, 60, no upper bound.
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(20).setPrefetchDistance(20)
                .setEnablePlaceholders(true).setInitialLoadSizeHint(60).setMaxSize(Integer.MAX_VALUE).build();
        ScoreDataSource dataSource = new ScoreDataSource(userIds, criteria);

        pagedList = new LivePagedListBuilder<>(dataSource, config).build();
    }
}
