/*
 * Puts a vertical RecyclerView on screen with an adapter over the scores list, which loads each
 * avatar URL into its image view through ChatKit's Picasso instance. The scores are then asked of
 * the ScoreRepository, and a successful answer replaces the list's contents.
 */
package com.melridor.instachat;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.ScoreAdapter;
import app.model.Score;
import app.repository.RepositoryCallback;
import app.repository.ScoreRepository;
import com.melridor.chatkit.ChatKit;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's best scores on the server, highest first, with each player's name and avatar.
 */
public class LeaderboardActivity extends AppCompatActivity {

    public final List<Score> scores = new ArrayList<>();
    public ScoreAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);
        // The adapter is given the scores list itself, so later loads clear and refill that same
        // list instead of assigning a new one.
        adapter = new ScoreAdapter((imageView, url, payload) -> ChatKit.picasso.load(url).into(imageView), scores);
        RecyclerView list = findViewById(R.id.scores);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        ScoreRepository.getInstance().getScores(new RepositoryCallback() {
            @Override
            public void onSuccess(Object data) {
                scores.clear();
                // The callback's data is cast unchecked to a list of scores, so the repository
                // must pass exactly that.
                scores.addAll((List<Score>) data);
                // The whole content is replaced, so the full-refresh notification is used rather
                // than range updates.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
