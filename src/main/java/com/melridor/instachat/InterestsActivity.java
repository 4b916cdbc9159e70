/*
 * Shows the resource list of interests as a multiple-choice list, checks those already stored
 * under "chatkit.interests", and on Done hands the checked names back as a string list and closes.
 * Nothing is written to the preferences here; storing the choice is left to the screen that
 * receives the result.
 */
package com.melridor.instachat;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.ThemeStyles;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Picks the user's interests, starting from the stored ones; Done returns the choice to the
 * settings screen (request 102) as the extra "interests".
 */
public class InterestsActivity extends AppCompatActivity {

    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and the layout inflation, or the views are
        // built with the default theme.
        setTheme(ThemeStyles.getThemeResId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interests);

        String[] interests = getResources().getStringArray(R.array.interest_list);
        listView = findViewById(R.id.interests);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, interests));
        // Defaults to an empty set, so on first use nothing starts checked.
        Set<String> chosen = App.prefs.getStringSet("chatkit.interests", new HashSet<String>());
        for (int i = 0; i < interests.length; i++) {
            listView.setItemChecked(i, chosen.contains(interests[i]));
        }

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> result = new ArrayList<>();
                // The array keeps every position ever toggled, including ones unchecked again with
                // the value false, hence the valueAt test: check rows 0 and 2, then uncheck 0, and
                // it holds {0: false, 2: true}, so only row 2's name is returned.
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < checked.size(); i++) {
                    if (checked.valueAt(i)) {
                        result.add((String) listView.getItemAtPosition(checked.keyAt(i)));
                    }
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("interests", result));
                finish();
            }
        });
    }
}
