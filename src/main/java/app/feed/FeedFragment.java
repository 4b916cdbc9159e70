package app.feed;

import android.app.Activity;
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
import app.log.text.StringHelper;
import app.repository.BaseChatActivity;
import app.scores.model.Conversation;
import app.util.ChatUtils;

import com.melridor.instachat.App;
import com.melridor.instachat.R;
import com.melridor.instachat.ui.lounge.FeedList;
import com.stfalcon.chatkit.commons.models.IDialog;
import com.stfalcon.chatkit.dialogs.DialogsListAdapter;
import com.stfalcon.chatkit.utils.DateFormatter;

import e.o.r_2;
import e.o.x;
import e.o.y;
import e.o.z;
import e.t.a_2;
import e.t.h_2;
import e.t.n_2;

import java.util.ArrayList;

/**
 * Feed of posts for the optional "contact_ids" argument, which stays null when absent. The host
 * activity must implement FeedInteractionListener, ProfileDialogListener, DateFormatter.Formatter
 * and be a BaseChatActivity, since each is cast below.
 */
public class FeedFragment extends Fragment implements DialogsListAdapter.OnDialogClickListener,
        DialogsListAdapter.OnDialogLongClickListener, DialogsListAdapter.OnDialogViewClickListener {

    public FeedInteractionListener listener;
    public FeedAdapter feedAdapter;
    public ScoreViewModel viewModel;
    public FeedList dialogsList;
    public TextView emptyView;
    public ProgressBar progressBar;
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
        // listener is null only after onDetach; in that case the factory gets a null source.
        y.b factory = new ScoreViewModelFactory(contactIds, listener == null ? null : listener.getSource());

        // Look up the view model in this fragment's store, creating it when missing
        Activity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Can't create ViewModelProvider for detached fragment");
        }
        if (activity.getApplication() == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to Application. You can't request ViewModel before onCreate call.");
        }
        z viewModelStore = getViewModelStore();
        String canonicalName = ScoreViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<ScoreViewModel> modelClass = ScoreViewModel.class;
        // Same key format as the default ViewModelProvider key, so the standard provider on this
        // store finds the same instance.
        String key = StringHelper.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        x model = viewModelStore.a.get(key);
        // A missing entry, or one of another type, is replaced by a new model. Any displaced entry
        // gets a() called on it.
        if (!modelClass.isInstance(model)) {
            model = factory instanceof y.c ? ((y.c) factory).b(key, ScoreViewModel.class) : factory.a(ScoreViewModel.class);
            x previous = viewModelStore.a.put(key, model);
            if (previous != null) {
                previous.a();
            }
        }
        viewModel = (ScoreViewModel) model;

        // onCreateView has already run, so feedAdapter exists here.
        feedAdapter.imageLoader = ((ProfileDialogListener) getActivity()).getImageLoader();
        // Each list delivered here hides the progress bar, updates the empty view and hands the
        // list to the adapter's differ.
        viewModel.pagedList.e(this, new r_2() {
            @Override
            public void a(Object obj) {
                h_2 pagedList = (h_2) obj;
                progressBar.setVisibility(View.GONE);

                // This cast has no null check, unlike the click handlers.
                boolean isSearchResults = ((BaseChatActivity) listener).isResults();
                emptyView.setCompoundDrawablesWithIntrinsicBounds(0, isSearchResults ? 2131230995 : R.drawable.no_tasks, 0, 0);
                emptyView.setText(isSearchResults ? R.string.no_results : R.string.no_posts);
                emptyView.setVisibility(pagedList.isEmpty() ? View.VISIBLE : View.GONE);

                // Hand the new paged list to the adapter's differ
                a_2 differ = feedAdapter.a;
                // The first list fixes differ.d from j(). Every later list must report the same
                // value or this throws.
                if (differ.e_4 == null && differ.f == null) {
                    differ.d = pagedList.j();
                } else if (pagedList.j() != differ.d) {
                    throw new IllegalArgumentException("AsyncPagedListDiffer cannot handle both contiguous and non-contiguous lists.");
                }
                // The counter grows on every submission, even a repeated one. The new value
                // travels with the background diff task.
                int generation = ++differ.g;
                h_2 current = differ.e_4;
                // Submitting the same list instance again changes nothing else.
                if (pagedList != current) {
                    h_2 snapshot = differ.f;
                    // First list ever: it is adopted directly, with no background diff.
                    if (current == null && snapshot == null) {
                        differ.e_4 = pagedList;
                        pagedList.c(null, differ.h);
                        differ.a.p(0, pagedList.size());
                        differ.b(null, pagedList, null);
                    } else {
                        // The current list moves to the snapshot slot, wrapped unless l() holds,
                        // and the current slot is cleared. This is the state the check below
                        // requires.
                        if (current != null) {
                            current.q(differ.h);
                            h_2 latest = differ.e_4;
                            differ.f = !latest.l() ? new n_2<>(latest) : latest;
                            differ.e_4 = null;
                        }
                        h_2 oldSnapshot = differ.f;
                        if (oldSnapshot == null || differ.e_4 != null) {
                            throw new IllegalStateException("must be in snapshot state to diff");
                        }
                        // The new list is wrapped the same way, then both are diffed on
                        // differ.b.a's executor.
                        h_2 newSnapshot = pagedList.l() ? pagedList : new n_2<>(pagedList);
                        differ.b.a.execute(new e.t.b(differ, oldSnapshot, newSnapshot, generation, pagedList, null));
                    }
                }
            }
        });
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feed_list, container, false);

        Context context = rootView.getContext();
        dialogsList = (FeedList) rootView.findViewById(R.id.dialogsList);
        emptyView = (TextView) rootView.findViewById(R.id.empty);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);

        dialogsList.setLayoutManager(new LinearLayoutManager(context));
        // imageLoader stays null until onActivityCreated fills it in.
        feedAdapter = new FeedAdapter(getActivity());
        feedAdapter.onDialogClickListener = this;
        feedAdapter.onDialogLongClickListener = this;
        feedAdapter.onDialogViewClickListener = this;
        // onAttach runs before this, so listener is the host here.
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
            throw new RuntimeException(context.toString() + " must implement FeedInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Click handlers check listener for null before using it.
        listener = null;
    }

    @Override
    public void onDialogClick(IDialog dialog) {
        Conversation dialog1 = (Conversation) dialog;
    }

    @Override
    public void onDialogLongClick(IDialog dialog) {
        Conversation dialog1 = (Conversation) dialog;
        if (listener != null)
            listener.openDialog(dialog1);
    }

    @Override
    public void onDialogViewClick(View v, IDialog dialog) {
        Conversation dialog1 = (Conversation) dialog;

        // Opens the profile of the last message's author. getLastMessage() must not be null here.
        if (v.getId() == R.id.dialogAvatar) {
            String receiverId = dialog1.getLastMessage().getUser().getId();
            ProfileDialog.newInstance(receiverId, false, true).h(getActivity().getSupportFragmentManager(), "dialog_profile");
        } else if (v.getId() == R.id.dialogLikes) {
            // muted marks a like already sent. It is set only locally after the call. The rebind
            // shows the active heart and removes the likes click listener.
            if (!dialog1.muted && listener != null && ChatUtils.isNetworkConnected(App.appContext)) {
                listener.setLiked(dialog1.getId(), true);
                dialog1.muted = true;
                feedAdapter.notifyItemChanged(dialog1.position);
            }
        } else if (v.getId() == R.id.dialogDelete) {
            // blocked makes the rebind collapse the row to height 0 and drop its click listeners.
            if (!dialog1.blocked && listener != null && ChatUtils.isNetworkConnected(App.appContext)) {
                listener.deleteFeedItem(dialog1.getId());
                dialog1.blocked = true;
                feedAdapter.notifyItemRemoved(dialog1.position);
            }
        } else if (v.getId() == R.id.dialogShare) {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, dialog1.getLastMessage().getText());
            // The text is shared as is, markup included.
            sharingIntent.setType("text/html");
            startActivity(Intent.createChooser(sharingIntent, null));
        } else if (v.getId() == R.id.dialogRepost) {
            // hidden marks a repost. On rebind the repost button is hidden and the delete button
            // shown.
            if (!dialog1.hidden && listener != null && ChatUtils.isNetworkConnected(App.appContext)) {
                listener.repostItem(dialog1.getId());
                dialog1.hidden = true;
                feedAdapter.notifyItemChanged(dialog1.position);
            }
        }
    }
}
