package app.chat.callbacks;

import app.credits.model.TextHolder;

/**
 * Its b is passed as the target type when AppUrlFetchTask parses the fetched text.
 */
public class ResponseTypeToken extends a.j.e.f0.a_2<TextHolder> {

    public ResponseTypeToken(AppUrlFetchTask task) {}
}
