package app.chat.inbox;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

/**
 * Dates travel as epoch milliseconds; a JSON null reads back as a null date.
 */
public class DateAdapter extends TypeAdapter<Date> {

	@Override
	public Date read(JsonReader in) throws IOException {
		if (in.peek() == JsonToken.NULL) {
			in.nextNull();
			return null;
		}
		return new Date(in.nextLong());
	}

	@Override
	public void write(JsonWriter out, Date value) throws IOException {
		if (value != null) {
			out.value(value.getTime());
		} else {
			out.nullValue();
		}
	}
}
