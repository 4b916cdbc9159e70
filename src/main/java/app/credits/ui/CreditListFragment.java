/*
 * Shows the credit options returned by AppUtils.getCreditOptions in a CreditAdapter. The host
 * activity must implement CreditInteractionListener; onAttach stores it, and onCreateView hands it
 * to the adapter so row taps reach the host.
 */
package app.credits.ui;

import app.repository.AppUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melridor.instachat.R;

public class CreditListFragment extends Fragment {

    public CreditInteractionListener listener;
    public ProgressBar progress;
    public RecyclerView list;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof CreditInteractionListener) {
            listener = (CreditInteractionListener) context;
        } else {
            // Attaching to a host without the callbacks fails immediately.
            throw new RuntimeException(context.toString() + " must implement CreditInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_credit_list, container, false);
        list = root.findViewById(R.id.list);
        progress = root.findViewById(R.id.progress);

        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        // The adapter keeps the listener passed here; setting this field later does not change
        // what the adapter calls.
        list.setAdapter(new CreditAdapter(getActivity(), AppUtils.getCreditOptions(), listener));

        // The options list is already in hand when the adapter is built, so the progress bar is
        // hidden at once.
        progress.setVisibility(View.GONE);
        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding the detached activity.
        listener = null;
    }
}
