/*
 * Passes the result of a Parse find to the caller unchanged; a failure is logged and passed on as
 * the exception.
 */
package app.repository;

import android.util.Log;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

public class ChatFindCallback implements FindCallback<ParseObject> {

    private final RepositoryCallback callback;

    ChatFindCallback(ChatRepository repository, RepositoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void done(List<ParseObject> list, ParseException exception) {
        if (exception == null) {

            if (callback != null) {
                // The list goes out as Parse returned it, and it may be empty.
                callback.onSuccess(list);
            }

        } else {
            Log.d("ChatRepository", "Error getting documents: ", exception);
            if (callback != null) {
                callback.onError(exception);
            }
        }
    }
}
