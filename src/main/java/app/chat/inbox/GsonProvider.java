/*
 * Room type converters: dates map to epoch milliseconds and Summary objects map to JSON text, with
 * null passed through in both directions.
 */
package app.chat.inbox;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import app.data.model.Summary;

import java.lang.reflect.Type;
import java.util.Date;

public class GsonProvider {

	public final Gson gson;

	public GsonProvider() {
		GsonBuilder builder = new GsonBuilder();
		// With this adapter, any Date inside the serialized JSON is written as epoch milliseconds,
		// the same form toLong stores in columns.
		builder.registerTypeAdapter(Date.class, new DateAdapter());
		this.gson = builder.create();
	}

	@TypeConverter
	public static Long toLong(Date date) {
		return date == null ? null : date.getTime();
	}

	@TypeConverter
	public static Date toDate(Long timestamp) {
		return timestamp == null ? null : new Date(timestamp);
	}

	@TypeConverter
	public String toJson(Summary summary) {
		return summary == null ? null : gson.toJson(summary);
	}

	@TypeConverter
	public Summary fromJson(final String json) {
		if (json == null) {
			return null;
		}
		Type t = new TypeToken<Summary>(){}.getType();
		return gson.fromJson(json, t);
	}
}
