package app.messages;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Date;

public class MessagesViewModelFactory implements ViewModelProvider.Factory {

    public String chatId;
    public Date date;

    public MessagesViewModelFactory(String chatId, Date date) {
        this.chatId = chatId;
        this.date = date;
    }

    // Creates the messages view model for the requested class.
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is ignored.
        return (T) new MessagesViewModel(chatId, date);
    }
}
