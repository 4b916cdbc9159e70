package com.melridor.instachat;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ListUpdateCallback;

import app.chat.callbacks.MessagesLastSeenCallback;
import app.chat.callbacks.MessagesListUpdateListener;
import app.chat.callbacks.MessagesNotificationObserver;
import app.chat.callbacks.MessagesOpenChatCallback;
import app.chat.callbacks.MessagesSaveConversationCallback;
import app.chat.callbacks.MessagesShowConversationCallback;
import app.chat.inbox.ConversationCleanupCallback;
import app.chat.inbox.LoadMessageTask;
import app.chat.inbox.LoadTaskCallback;
import app.chat.inbox.SendMessageTask;
import app.data.model.Post;
import app.messages.MessagesViewModel;
import app.messages.MessagesViewModelFactory;
import app.model.Chat2;
import app.model.ChatMessage;
import app.model.Key;
import app.model.UserProfile;
import app.repository.AppUtils;
import app.repository.BaseChatActivity;
import app.repository.ChatRepository;
import app.repository.RepositoryCallback;
import app.repository.SaveChatCallback;
import app.repository.UserRepository;
import app.util.ChatUtils;
import app.util.ThemeStyles;

import com.melridor.chatkit.holders.AdIncomingTextMessageViewHolder;
import com.melridor.chatkit.holders.AdOutcomingTextMessageViewHolder;
import com.parse.ParseQuery;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;
import com.stfalcon.chatkit.sample.common.data.model.Dialog;
import com.stfalcon.chatkit.sample.common.data.model.Message;
import com.stfalcon.chatkit.sample.common.data.model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * One conversation, opened with "chatId" or with the other user's "userId". It shows the chat's
 * messages from the local store, newest at the bottom, sends what is typed (stored, relayed over
 * XMPP, saved to Parse when undelivered) and shows what arrives. A first message to a user
 * without a chat creates the chat.
 */
public class MessagesActivity extends BaseChatActivity implements ListUpdateCallback, MessageInput.InputListener {

    /** Set when messages kept on the server for this user were last taken into the local store. */
    public static long lastSyncTime;

    public String chatId, participantId, chatKey;
    public Set<String> userIdSet;
    public boolean onlineStatus;
    public BroadcastReceiver updateReceiver;
    /** The chat's stored messages, newest first; messageItems holds the list before the last update. */
    public final List<Post> historyItems = new ArrayList<>();
    public final List<Post> messageItems = new ArrayList<>();

    public MessagesList messagesList;
    public MessagesListAdapter<Message> messagesAdapter;
    public MessagesViewModel viewModel;
    /** Texts typed before the chat exists, sent once it does. */
    public final List<String> unsent = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(ThemeStyles.getThemeResId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        chatId = getIntent().getStringExtra("chatId");
        participantId = getIntent().getStringExtra("userId");
        messagesList = findViewById(R.id.messagesList);
        ((MessageInput) findViewById(R.id.input)).setInputListener(this);
        login();
    }

    @Override
    public void onInit(User currentUser) {
        // Own messages use the outgoing holder with its ad slot; the ads stand-in never fills it.
        MessageHolders holders = new MessageHolders()
                .setIncomingTextConfig(AdIncomingTextMessageViewHolder.class, R.layout.item_message_incoming, null)
                .setOutcomingTextConfig(AdOutcomingTextMessageViewHolder.class, R.layout.item_message_outcoming, new AdOutcomingTextMessageViewHolder.Payload());
        messagesAdapter = new MessagesListAdapter<>(currentUser.getId(), holders, imageLoader);
        messagesList.setAdapter(messagesAdapter);

        ChatRepository chats = ChatRepository.ChatRepositoryHolder.instance;
        if (!TextUtils.isEmpty(chatId)) {
            chats.fetchChat2(true, chatId, new MessagesShowConversationCallback(this, chatId));
        } else {
            chats.fetchChats(false, currentUser.getId(), 100, new MessagesOpenChatCallback(this, participantId, currentUser.getId()));
        }
    }

    /** Takes the chat's members, key and the other member's profile, then shows the conversation. */
    public static void prepareChat(MessagesActivity activity, Chat2 chat) {
        String myId = activity.getCurrentUser().getId();
        activity.chatId = chat.getObjectId();
        for (String uid : chat.getUserIds()) {
            if (!uid.equals(myId)) activity.participantId = uid;
        }
        activity.fetchChatKey(activity.chatId, myId, key -> activity.chatKey = ChatUtils.storeChatKey(activity.chatId, (Key) key));
        activity.fetchUser(activity.participantId, new MessagesSaveConversationCallback(activity, chat, UserRepository.InstanceHolder.INSTANCE.usersByUid, myId));
    }

    /**
     * The conversation is ready: its messages and events are observed, the other member is told
     * that this one is here, messages kept for this user on the server are taken into the store,
     * and texts typed meanwhile are sent.
     */
    public void sendMessages(Dialog dialog) {
        viewModel = new ViewModelProvider(this, new MessagesViewModelFactory(chatId, new Date(0))).get(MessagesViewModel.class);
        viewModel.repository.eventListener = viewModel;
        viewModel.messages.observe(this, new MessagesListUpdateListener(this));
        viewModel.events.observe(this, new MessagesNotificationObserver(this));
        updateTitle(participantId);
        viewModel.repository.broadcastMessage(participantId, 1);

        ConversationCleanupCallback cleanup = new ConversationCleanupCallback(viewModel.repository, chatId, participantId, new MessagesLastSeenCallback(this));
        ParseQuery<ChatMessage> query = ParseQuery.getQuery(ChatMessage.class);
        query.whereEqualTo("chatId", chatId);
        query.whereNotEqualTo("senderId", getCurrentUser().getId());
        query.findInBackground((messages, e) -> {
            if (e == null) cleanup.onSuccess(messages);
            else cleanup.onError(e);
        });

        for (String text : unsent) send(text);
        unsent.clear();
    }

    @Override
    public boolean onSubmit(CharSequence input) {
        if (viewModel != null) {
            send(input.toString());
            return true;
        }
        // Until the conversation is ready the text waits; with no chat yet, the first one creates it.
        unsent.add(input.toString());
        if (unsent.size() == 1 && TextUtils.isEmpty(chatId) && getCurrentUser() != null) createChat();
        return true;
    }

    /** Stores and relays one message; the chat's last message on the server follows it. */
    public void send(String text) {
        app.chat.inbox.ChatRepository inbox = app.chat.inbox.ChatRepository.RepositoryHolder.INSTANCE;
        String myId = getCurrentUser().getId();
        Post post = new Post(null, chatId, text, null, new Date(), myId, participantId, UUID.randomUUID().toString());
        // The copy saved to Parse if the other member does not confirm it in time; both may read it.
        ChatMessage request = AppUtils.toParseMessage(post);
        request.setACL(inbox.createAcl(Arrays.asList(myId, participantId)));
        new SendMessageTask(inbox, inbox.new PendingMessage(post, request), participantId, new RepositoryCallback() {
            @Override
            public void onSuccess(Object rowId) {
                new LoadMessageTask(inbox, post.body).execute();
            }
        }).execute();
    }

    /** Saves a new chat of the two users, readable and writable by both, then prepares it. */
    public void createChat() {
        ChatRepository chats = ChatRepository.ChatRepositoryHolder.instance;
        List<String> userIds = Arrays.asList(getCurrentUser().getId(), participantId);
        Chat2 chat = new Chat2();
        chat.put("userIds", userIds);
        chat.setACL(chats.createAcl(userIds));
        chat.saveInBackground(new SaveChatCallback(chats, new RepositoryCallback() {
            @Override
            public void onSuccess(Object id) {
                prepareChat(MessagesActivity.this, chat);
            }
        }, chat));
    }

    /** The other member's name as the title, online or offline below it. */
    public void updateTitle(String userId) {
        UserProfile profile = UserRepository.InstanceHolder.INSTANCE.usersByUid.get(userId);
        setTitle(profile != null ? profile.getName() : null);
        getSupportActionBar().setSubtitle(onlineStatus ? R.string.online : R.string.offline);
    }

    /** Shows the stored messages as they are now. */
    public void refresh() {
        List<Message> messages = new ArrayList<>();
        for (Post post : historyItems) {
            messages.add(new Message(post.location, new User(post.imageUrl, null, null, false), post.author, post.createdAt));
        }
        messagesAdapter.clear();
        messagesAdapter.addToEnd(messages, false);
    }

    @Override
    public void onInserted(int position, int count) {
        messagesAdapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        messagesAdapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        messagesAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        messagesAdapter.notifyItemRangeChanged(position, count, payload);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The chat's last message and count follow the store, and what is shown counts as read at
        // once, so the chats list this returns to finds it read.
        if (!TextUtils.isEmpty(chatId)) {
            LoadMessageTask task = new LoadMessageTask(app.chat.inbox.ChatRepository.RepositoryHolder.INSTANCE, chatId);
            if (!historyItems.isEmpty()) task.repository.parseApi.chatHashes.put(chatId, app.chat.util.ChatUtils.md5Hash(historyItems.get(0).author));
            new LoadTaskCallback(task).onSuccess(null);
            task.execute();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(updateReceiver);
        }
        if (viewModel != null) {
            viewModel.repository.broadcastMessage(participantId, 0);
            if (viewModel.repository.eventListener == viewModel) viewModel.repository.eventListener = null;
        }
    }
}
