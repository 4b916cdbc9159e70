/*
 * Shows credit history from the activity-scoped CreditViewModel. onCreateView builds the list
 * around the records list and a CreditHistoryAdapter; onActivityCreated subscribes to the view
 * model's history LiveData. Each delivery rebuilds records, keeping entries that have a category
 * and folding entries without one into a single summed row appended last, then refreshes the
 * adapter and the empty view. The observer uses views set in onCreateView, which the fragment
 * lifecycle runs before onActivityCreated.
 */
package app.credits.ui;

import app.data.model.HistoryEntry;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melridor.instachat.R;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

public class CreditHistoryFragment extends Fragment {

    public CreditInteractionListener listener;
    public ProgressBar progress;
    public RecyclerView list;
    public CreditHistoryAdapter adapter;

    public CreditViewModel viewModel;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    public final List<HistoryEntry> records = new ArrayList<>();
    public TextView emptyView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Create ViewModel and add observers.
        viewModel = new ViewModelProvider(getActivity(), new ViewModelProvider.NewInstanceFactory()).get(CreditViewModel.class);
        viewModel.history.observe(this, new Observer<List<HistoryEntry>>() {
            @Override
            public void onChanged(List<HistoryEntry> list) {
                progress.setVisibility(View.GONE);

                records.clear();
                // A copy of the first uncategorised entry carries the running sum, so the delivered
                // entries keep their values and a repeated delivery gives the same sum.
                HistoryEntry merged = null;
                // Entries without a category are summed into a single row.
                for (HistoryEntry item : viewModel.history.getValue()) {
                    // With uncategorised values 5 and -2, one row of value 3 results, taking its
                    // description and createdAt from the first of them; with 5, -2 and -3 the sum
                    // is 0 and no row is added.
                    if (!TextUtils.isEmpty(item.category))
                        records.add(item);
                    else
                        if (null == merged)
                            merged = new HistoryEntry(item.description, item.category, item.value, item.createdAt);
                        else
                            merged.value += item.value;
                }
                if (null != merged && merged.value != 0) {
                    records.add(merged);
                }
                adapter.notifyDataSetChanged();
                // The empty view appears only when neither categorised entries nor a non-zero sum
                // remain.
                emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof CreditInteractionListener) {
            listener = (CreditInteractionListener) context;
        } else {
            // The host must implement the callbacks; otherwise attaching fails with this
            // exception.
            throw new RuntimeException(context.toString() + " must implement CreditInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_credit_list, container, false);
        Context context = root.getContext();
        emptyView = root.findViewById(android.R.id.empty);
        list = root.findViewById(R.id.list);
        progress = root.findViewById(R.id.progress);

        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter = new CreditHistoryAdapter(getActivity(), records));
        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
