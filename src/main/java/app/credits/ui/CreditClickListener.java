/*
 * Handles taps on a credit row's button by dispatching on the bound record's type: app rows pass
 * the record id to onAppAction, ad rows pass the credits to onRewardClaimed, and any other type
 * does nothing.
 */
package app.credits.ui;

import app.credits.model.CsvRecord;

import android.view.View;

public class CreditClickListener implements View.OnClickListener {

    public final CreditAdapter adapter;
    public final CsvRecord item;

    public CreditClickListener(CreditAdapter adapter, CsvRecord item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The listener is read from the adapter at tap time; when it is null the tap is ignored.
        if (null != adapter.listener) {
            switch (item.type) {
                case "app":
                    adapter.listener.onAppAction(item.id);
                    break;
                case "ad":
                    // Ad rows carry their reward value in the credits field.
                    adapter.listener.onRewardClaimed(item.credits);
                    break;
            }
        }
    }
}
