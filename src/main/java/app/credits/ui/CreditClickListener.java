package app.credits.ui;

import app.credits.model.CsvRecord;

import android.view.View;

public class CreditClickListener implements View.OnClickListener {

    public final CreditAdapter listener;
    public final CsvRecord item;

    public CreditClickListener(CreditAdapter listener, CsvRecord item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Does nothing without a listener; only "app" and "ad" rows report a click.
        if (null != listener.c) {
            switch (item.subtitle) {
                case "app":
                    listener.c.onAppAction(item.title);
                    break;
                case "ad":
                    // Ad rows carry their reward value in the year field.
                    listener.c.onRewardClaimed(item.year);
                    break;
            }
        }
    }
}
