/*
 * Builds ScoreViewModel instances for a ViewModelProvider, passing on the user ids and query
 * criteria it was constructed with.
 */
package app.feed;

import com.parse.QueryCriteria;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

public class ScoreViewModelFactory implements ViewModelProvider.Factory {

    public QueryCriteria criteria;
    public ArrayList<String> ids;

    public ScoreViewModelFactory(ArrayList<String> userIds, QueryCriteria criteria) {
        this.ids = userIds;
        this.criteria = criteria;
    }

    // Creates the score view model for the requested class.
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Any requested class gets a ScoreViewModel; the cast to T is unchecked.
        return (T) new ScoreViewModel(ids, criteria);
    }
}
