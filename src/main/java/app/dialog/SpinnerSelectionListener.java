/*
 * Spinner listener for the profile interests list. It sets the selection back to position 0 after
 * any pick, so the count header stays displayed.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

public class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final ProfileDialog dialog;

    public SpinnerSelectionListener(ProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Setting position 0 again does not re-fire this callback, so it does not loop.
        dialog.interestsSpinner.setSelection(0);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
