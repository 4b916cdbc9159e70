/*
 * Asks for confirmation before starting account deletion from the settings screen. On "yes" it
 * checks the network, shows the activity's shared progress dialog, then runs a network-only Parse
 * query for the Score objects of the current user. It passes the results to a ScoresQueryCallback
 * together with a SettingsDeleteAccountCallback that holds the activity and user id. On "no" the
 * dialog is only dismissed.
 */
package app.chat.callbacks;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.melridor.instachat.R;
import com.melridor.instachat.SettingsActivity;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import app.model.Score;
import app.model.UserProfile;
import app.repository.ScoreRepository;
import app.repository.ScoresQueryCallback;
import app.util.ChatUtils;

public class DeleteAccountListener implements Preference.OnPreferenceClickListener {

    public final SettingsActivity.SettingsFragment fragment;

    public DeleteAccountListener(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setMessage(R.string.delete_confirm);

        // Everything below runs only after the user confirms.
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                SettingsActivity activity = (SettingsActivity) fragment.getActivity();

                // When offline, the method returns before any progress dialog is shown, so no
                // spinner is left open.
                if (!ChatUtils.isNetworkConnected(activity.getApplicationContext())) {
                    Toast.makeText(activity, R.string.err_network, Toast.LENGTH_SHORT).show();
                    return;
                }

                // The id is read now, before the background query starts, and goes to the delete
                // callback.
                final String userId = activity.getCurrentUser().getId();

                // show progress while deleting
                if (activity.progressDialog == null) {
                    // Created once and kept on the activity, so later attempts reuse the same
                    // dialog.
                    activity.progressDialog = new ProgressDialog(activity);
                    activity.progressDialog.setMessage(activity.getString(R.string.pls_wait));
                }
                // Guards against calling show on a dialog that is already visible, for example
                // after a second confirm.
                if (!activity.progressDialog.isShowing()) {
                    activity.progressDialog.show();
                }

                // find the scores of this user
                ScoreRepository repository = ScoreRepository.ScoreRepositoryHolder.instance;
                // Receives the activity and user id for the steps that follow the query.
                SettingsDeleteAccountCallback callback = new SettingsDeleteAccountCallback(activity, userId);
                ParseQuery query = ParseQuery.getQuery(Score.class);
                // Matches scores by their pointer to the UserProfile whose uid is this id.
                query.whereMatchesQuery("user", ParseQuery.getQuery(UserProfile.class).whereEqualTo("uid", userId));
                // NETWORK_ONLY skips the local cache, so the query sees the scores currently
                // stored on the server.
                query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
                query.findInBackground(new ScoresQueryCallback(repository, callback));
            }
        });
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

        return true;
    }
}
