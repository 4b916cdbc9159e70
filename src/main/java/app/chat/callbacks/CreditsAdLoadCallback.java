package app.chat.callbacks;

import android.widget.Toast;

import com.melridor.instachat.CreditsActivity;
import com.melridor.instachat.R;

public class CreditsAdLoadCallback extends a.j.b.d.a.b0.b {

    public final CreditsActivity activity;
    public final int index;

    public CreditsAdLoadCallback(CreditsActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void a(a.j.b.d.a.k_2 loadAdError) {
        // Uses the application context rather than the activity for the toast.
        Toast.makeText(activity.getApplicationContext(), R.string.try_later, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void b(Object o) {
        a.j.b.d.a.b0.a_2 ad = (a.j.b.d.a.b0.a_2) o;
        // Nothing is shown if the activity is finishing or the ad is null. The index is passed on
        // to the reward callback.
        if (!activity.isFinishing()) {
            if (ad != null) {
                ad.a(activity, new CreditsAdRewardCallback(activity, index));
            }
        }
    }
}
