package com.melridor.instachat;

import com.melridor.common.BasePreferenceActivity;

/**
 * The miscellaneous preferences (rate, more apps, source, tutorial), opened from the settings
 * screen's "More" entry, which names the fragment to show.
 */
public class MiscellaneousActivity extends BasePreferenceActivity {

    @Override
    protected boolean isValidFragment(String fragmentName) {
        return MiscellaneousPreferenceFragment.class.getName().equals(fragmentName);
    }
}
