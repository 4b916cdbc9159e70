/*
 * Lets the user search other users by name or by interests, with free searches counted per day and
 * paid searches debited in credits. Two tabs switch a ViewSwitcher between the name and interests
 * inputs. The hobby list loads asynchronously to enable comma-separated autocomplete. The stored
 * search quota decides both the hint shown on open and, on Search, whether a free search is used
 * or credits are charged. The host activity must implement SearchDialogListener. It receives the
 * search key, "name" or "interests", and the typed text.
 */
package app.dialog;

import app.chat.inbox.MessageStore;
import app.chatkit.ChatKitUtil;
import app.data.model.HistoryEntry;
import app.util.ChatUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.melridor.instachat.App;
import com.melridor.instachat.R;
import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Date;
import java.util.List;

public class SearchDialog extends DialogFragment {

    public interface SearchDialogListener {
        void onSearch(String searchKey, String query);
    }

    public MultiAutoCompleteTextView interestsInput;
    public TextView hintView;
    public EditText nameInput;
    public TabLayout tabLayout;
    public ViewSwitcher switcher;

    public SearchDialogListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_search, null);

        tabLayout = view.findViewById(R.id.tab_layout);
        switcher = view.findViewById(R.id.container);
        interestsInput = view.findViewById(R.id.interests_et);
        nameInput = view.findViewById(R.id.name_et);
        hintView = view.findViewById(R.id.hint_tv);

        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions match switcher children: tab 0 shows the name input, and any other
                // tab shows the interests input.
                switcher.setDisplayedChild(tab.getPosition());
            }
        };
        tabLayout.addOnTabSelectedListener(tabListener);

        // The interests input is enabled only after the hobbies load. A null result leaves it as
        // inflated.
        ChatUtils.loadHobbies(result -> {
            if (result == null) {
                return;
            }

            List<String> interestsList = (List<String>) result;
            interestsInput.setEnabled(true);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, interestsList);
            interestsInput.setAdapter(adapter);
            interestsInput.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
        });

        double quota = ChatUtils.getUserPrefs().getSearchQuota();

        // A new day starts the free quota over, as the Search button counts it.
        boolean paid = ChatUtils.getDateCode() > quota || ChatUtils.getMillisFraction(quota) > 0;
        // The hint shows only when the quota is from the current day and no free searches are
        // left.
        if (!paid)  {
            hintView.setText(R.string.msg_no_search_quota);
            hintView.setVisibility(View.VISIBLE);
        }

        builder.setView(view);
        builder.setPositiveButton(R.string.title_search, (dialogInterface, i) -> {
                    // No credits blocks every search, even free ones, before the quota is read or
                    // changed.
                    if (App.rating <= 0) {
                        ChatKitUtil.showNoCreditsDialog(getActivity());
                        return;
                    }
                    // Without a listener nothing is charged or counted.
                    if (listener != null) {

                        double searchQuota = ChatUtils.getUserPrefs().getSearchQuota();
                        int allowed = App.appContext.getResources().getInteger(R.integer.free_search_quota);
                        // Past the threshold the free quota starts over at its full size
                        int freeSearches = ChatUtils.getMillisFraction(
                                ChatUtils.getDateCode() > searchQuota ? ChatUtils.toQuota(allowed) : searchQuota);
                        // Zero free searches left makes this search paid.
                        boolean paidSearch = freeSearches == 0;
                        if (!paidSearch) {
                            // One free search is used. A count of 1 stores toQuota(0), so the next
                            // search is paid.
                            ChatUtils.getUserPrefs().setSearchQuota(ChatUtils.toQuota(freeSearches - 1));
                        } else {
                            // A paid search passes a HistoryEntry with the negated
                            // debit_user_search amount to MessageStore, and a toast reports the
                            // amount.
                            int debitAmt = getResources().getInteger(R.integer.debit_user_search);
                            MessageStore.InstanceHolder.instance.clearAll(new HistoryEntry("User Search", "user_search", -debitAmt, new Date()));
                            Toast.makeText(getActivity(), getString(R.string.msg_use_credits, debitAmt), Toast.LENGTH_LONG).show();
                        }

                        // Displayed child 0 sends the name text with key "name". Any other child
                        // sends the interests text with key "interests".
                        listener.onSearch(switcher.getDisplayedChild() == 0 ? "name" : "interests",
                                (switcher.getDisplayedChild() == 0 ? nameInput.getText() : interestsInput.getText()).toString());
                    }
                });
        builder.setNegativeButton(R.string.cancel, (dialog, position) -> dialog.cancel());

        return builder.create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SearchDialogListener) {
            listener = (SearchDialogListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement SearchDialogListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
