package app.chat.inbox;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

/**
 * Dates travel as epoch milliseconds. read expects a number, so a JSON null makes nextLong throw.
 */
public class DateAdapter extends TypeAdapter<Date> {

	@Override
	public Date read(JsonReader in) throws IOException {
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
