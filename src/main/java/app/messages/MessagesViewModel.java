/*
 * Holds the live list of one chat's messages since a given time, read from the shared
 * ChatRepository's message DAO, along with a MutableLiveData of Tag events that callers can post
 * to.
 */
package app.messages;

import app.chat.inbox.ChatRepository;
import app.data.model.Post;
import app.data.model.Tag;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Date;
import java.util.List;

public class MessagesViewModel extends ViewModel {

    public final LiveData<List<Post>> messages;
    public final MutableLiveData<Tag> events;
    /**
     * Every instance reads from the same repository singleton.
     */
    public ChatRepository repository = ChatRepository.RepositoryHolder.INSTANCE;

    public MessagesViewModel(String chatId, Date lastUpdated) {
        // chatId and lastUpdated are fixed here; a new query needs a new view model.
        messages = repository.messageDao.observeMessagesSince(chatId, lastUpdated);
        events = new MutableLiveData<>();
    }
}
