package app.messages;

import e.o.x;
import e.o.y;

import java.util.Date;

public class MessagesViewModelFactory implements y.b {

    public String query;
    public Date date;

    public MessagesViewModelFactory(String query, Date date) {
        this.query = query;
        this.date = date;
    }

    // Creates the messages view model for the requested class.
    @Override
    public <T extends x> T a(Class<T> modelClass) {
        // query is passed as the userId argument; modelClass is ignored.
        return (T) new MessagesViewModel(query, date);
    }
}
