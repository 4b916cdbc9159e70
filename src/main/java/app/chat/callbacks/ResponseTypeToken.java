package app.chat.callbacks;

import app.credits.model.TextHolder;

import com.google.gson.reflect.TypeToken;

/**
 * Its getType() is passed as the target type when AppUrlFetchTask parses the fetched text.
 */
public class ResponseTypeToken extends TypeToken<TextHolder> {

    public ResponseTypeToken(AppUrlFetchTask task) {}
}
