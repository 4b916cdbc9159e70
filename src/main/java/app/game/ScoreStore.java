/*
 * Persists two kinds of high score in one SharedPreferences file: an all-time maximum, used when
 * the date is null, and a score for a single day, stored with that day formatted as yyyy-MM-dd.
 * saveScore reads the current value through getLastScore and writes only a strictly higher score;
 * a daily save also sends a local "save_score" broadcast carrying the score.
 */
package app.game;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stores scores
 */
public final class ScoreStore {
	
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	public static String getLastScoreDate(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("com.melridor.flapflap.UserPrefs", Context.MODE_PRIVATE);
		return prefs.getString("lastScoreDate", formatDate(new Date()));
	}

	public static int getLastScore(Date date, Context appContext) {
		if(date == null) return appContext.getSharedPreferences("com.melridor.flapflap.UserPrefs", Context.MODE_PRIVATE).getInt("maxScore", 0);
		
		String lastScoreDate = getLastScoreDate(appContext);
		if(TextUtils.isEmpty(lastScoreDate)) return 0;
		// A stored day other than the requested one counts as 0, so a 40 saved on one day does not
		// block a 10 on the next.
		if(!lastScoreDate.equals(formatDate(date))) return 0; // reset daily score

		return appContext.getSharedPreferences("com.melridor.flapflap.UserPrefs", Context.MODE_PRIVATE).getInt("lastScore", 0);
	}

	public static void saveScore(final int score, final Date date, Context appContext) {
		int lastScore = getLastScore(date, appContext);
		if(score <= lastScore) return; // Never overwrite with a lower score
		
		if(date == null) {
			appContext.getSharedPreferences("com.melridor.flapflap.UserPrefs", Context.MODE_PRIVATE)
				.edit()
				.putInt("maxScore", score)
				.apply();
		}
		else {
			appContext.getSharedPreferences("com.melridor.flapflap.UserPrefs", Context.MODE_PRIVATE)
				.edit()
				.putInt("lastScore", score)
				.putString("lastScoreDate", formatDate(date))
				.apply();
			
            Intent intent = new Intent("save_score");
            intent.putExtra("score", score);
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
		}
	}

	public static String formatDate(Date date) {
		return dateFormat.format(date);
	}
}
