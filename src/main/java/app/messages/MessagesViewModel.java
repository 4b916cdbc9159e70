package app.messages;

import app.chat.inbox.ChatRepository;
import app.data.model.Post;
import app.data.model.Tag;

import androidx.lifecycle.LiveData;

import e.o.q_2;
import e.o.x;

import java.util.Date;
import java.util.List;

public class MessagesViewModel extends x {

    public final LiveData<List<Post>> conversations;
    public final q_2<Tag> events;
    /**
     * Every instance shares the single RepositoryHolder repository.
     */
    public ChatRepository repository = ChatRepository.RepositoryHolder.INSTANCE;

    public MessagesViewModel(String userId, Date lastUpdated) {
        // userId and lastUpdated are fixed here; a new query needs a new view model.
        conversations = repository.messageDao.getMessages(userId, lastUpdated);
        events = new q_2<>();
    }
}
