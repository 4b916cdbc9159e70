package app.messages;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Date;

public class MessagesViewModelFactory implements ViewModelProvider.Factory {

    public String query;
    public Date date;

    public MessagesViewModelFactory(String query, Date date) {
        this.query = query;
        this.date = date;
    }

    // Creates the messages view model for the requested class.
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // query is passed as the userId argument; modelClass is ignored.
        return (T) new MessagesViewModel(query, date);
    }
}
