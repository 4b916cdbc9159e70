/*
 * Shows the paged feed and handles its row actions. onAttach requires the host to implement
 * FeedInteractionListener. onCreateView builds the list and a FeedAdapter, wiring this fragment as
 * its click listeners and the host as date formatter. onActivityCreated, which runs after
 * onCreateView, then gets a ScoreViewModel whose paged list updates the progress and empty views
 * and is submitted to the adapter. Taps on the avatar and the like, delete, share and repost
 * buttons come to onDialogViewClick. For like, delete and repost it calls the host, sets a local
 * flag and redraws the row.
 */
package app.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.dialog.ProfileDialog;
import app.dialog.ProfileDialog.ProfileDialogListener;
import app.repository.BaseChatActivity;
import app.scores.model.Conversation;
import app.util.ChatUtils;

import com.melridor.instachat.App;
import com.melridor.instachat.R;
import com.melridor.instachat.ui.lounge.FeedList;
import com.stfalcon.chatkit.dialogs.DialogsListAdapter;
import com.stfalcon.chatkit.utils.DateFormatter;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;

import java.util.ArrayList;

public class FeedFragment extends Fragment implements DialogsListAdapter.OnDialogClickListener<Conversation>,
        DialogsListAdapter.OnDialogLongClickListener<Conversation>, DialogsListAdapter.OnDialogViewClickListener<Conversation> {

    public FeedInteractionListener listener;
    public FeedAdapter feedAdapter;
    public ScoreViewModel viewModel;
    public FeedList dialogsList;
    public TextView emptyView;
    public ProgressBar progressBar;
    /**
     * Stays null when the fragment has no arguments and is passed to the factory as is.
     */
    public ArrayList<String> contactIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            contactIds = getArguments().getStringArrayList("contact_ids");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The factory gets the contact ids and the host's source criteria, or a null source if no
        // host is attached.
        ViewModelProvider.Factory factory = new ScoreViewModelFactory(contactIds, listener == null ? null : listener.getSource());

        // Look up the view model in this fragment's store, creating it when missing
        viewModel = new ViewModelProvider(this, factory).get(ScoreViewModel.class);

        // The host must also implement ProfileDialogListener, or this cast throws. onCreateView
        // has already created feedAdapter by this point.
        feedAdapter.imageLoader = ((ProfileDialogListener) getActivity()).getImageLoader();
        viewModel.pagedList.observe(this, new Observer<PagedList<Conversation>>() {
            @Override
            public void onChanged(PagedList<Conversation> pagedList) {
                progressBar.setVisibility(View.GONE);

                // The host must be a BaseChatActivity. Its search state picks between the
                // no-results and no-posts icon and text.
                boolean isSearchResults = ((BaseChatActivity) listener).isResults();
                emptyView.setCompoundDrawablesWithIntrinsicBounds(0, isSearchResults ? R.drawable.no_results : R.drawable.no_tasks, 0, 0);
                emptyView.setText(isSearchResults ? R.string.no_results : R.string.no_posts);
                // The progress bar is hidden on the first delivery. The empty view shows only
                // while the list has no items.
                emptyView.setVisibility(pagedList.isEmpty() ? View.VISIBLE : View.GONE);

                // Hand the new paged list to the adapter's differ
                feedAdapter.submitList(pagedList);
            }
        });
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feed_list, container, false);

        Context context = rootView.getContext();
        dialogsList = rootView.findViewById(R.id.dialogsList);
        emptyView = rootView.findViewById(R.id.empty);
        progressBar = rootView.findViewById(R.id.progress);

        dialogsList.setLayoutManager(new LinearLayoutManager(context));
        feedAdapter = new FeedAdapter(getActivity());
        feedAdapter.onDialogClickListener = this;
        feedAdapter.onDialogLongClickListener = this;
        feedAdapter.onDialogViewClickListener = this;
        // onAttach has already set listener before this runs, and the host must also implement
        // DateFormatter.Formatter for this cast to succeed.
        feedAdapter.datesFormatter = (DateFormatter.Formatter) listener;
        dialogsList.setAdapter(feedAdapter);

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FeedInteractionListener) {
            listener = (FeedInteractionListener) context;
        } else {
            // Attaching to a host without the interface fails at once, before any view is built.
            throw new RuntimeException(context.toString() + " must implement FeedInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the host makes later taps skip their host calls through the null checks below.
        listener = null;
    }

    @Override
    public void onDialogClick(Conversation conversation) {
    }

    @Override
    public void onDialogLongClick(Conversation conversation) {
        // A long press opens the conversation through the host.
        if (listener != null)
            listener.openDialog(conversation);
    }

    @Override
    public void onDialogViewClick(View v, Conversation conversation) {
        if (v.getId() == R.id.dialogAvatar) {
            // The profile shown is that of the last message's author, so this requires a non-null
            // last message.
            String receiverId = conversation.getLastMessage().getUser().getId();
            ProfileDialog.newInstance(receiverId, false, true).show(getActivity().getSupportFragmentManager(), "dialog_profile");
        } else if (v.getId() == R.id.dialogLikes) {
            // liked marks a like already sent. It is set only locally after the call. The rebind
            // shows the active heart and removes the likes click listener.
            if (!conversation.liked && listener != null && ChatUtils.isNetworkConnected(App.appContext)) {
                // If there is no network, the tap is ignored and the flag stays unset, so the user
                // can try again later.
                listener.setLiked(conversation.getId(), true);
                conversation.liked = true;
                // Uses the position stored on the item at its last bind.
                feedAdapter.notifyItemChanged(conversation.position);
            }
        } else if (v.getId() == R.id.dialogDelete) {
            // deleted makes the rebind collapse the row to height 0 and drop its click listeners.
            if (!conversation.deleted && listener != null && ChatUtils.isNetworkConnected(App.appContext)) {
                listener.deleteFeedItem(conversation.getId());
                conversation.deleted = true;
                feedAdapter.notifyItemChanged(conversation.position);
            }
        } else if (v.getId() == R.id.dialogShare) {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            // Shares the raw HTML of the last message, including any media tags that the row
            // hides.
            sharingIntent.putExtra(Intent.EXTRA_TEXT, conversation.getLastMessage().getText());
            sharingIntent.setType("text/html");
            // Shows the system app chooser with no title.
            startActivity(Intent.createChooser(sharingIntent, null));
        } else if (v.getId() == R.id.dialogRepost) {
            // shared marks a repost. On rebind the repost button is hidden and the delete button
            // shown.
            if (!conversation.shared && listener != null && ChatUtils.isNetworkConnected(App.appContext)) {
                listener.repostItem(conversation.getId());
                conversation.shared = true;
                feedAdapter.notifyItemChanged(conversation.position);
            }
        }
    }
}
