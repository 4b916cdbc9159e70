/*
 * Adapts a Parse cloud-function result to a RepositoryCallback: failures are logged and passed to
 * onError, and results go to onSuccess. With a null delegate, both are dropped.
 */
package app.chat.inbox;

import android.util.Log;

import com.parse.FunctionCallback;
import com.parse.ParseException;

import app.repository.RepositoryCallback;

public class SendNotificationCallback implements FunctionCallback<Object> {

	public final RepositoryCallback delegate;

	public SendNotificationCallback(ChatRepository repository, RepositoryCallback delegate) {
		this.delegate = delegate;
	}

	@Override
	public void done(Object object, ParseException e) {
		if (e != null) {
			Log.w("MessageRepository", "Failed function call sendMessageNotification : ", e);
			if (delegate != null) {
				delegate.onError(e);
			}
		} else {
			if (delegate != null) {
				delegate.onSuccess(object);
			}
		}
	}
}
