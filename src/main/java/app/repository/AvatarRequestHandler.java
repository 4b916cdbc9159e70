/*
 * Picasso request handler for URIs with the scheme "getavataaars". load() passes the whole URI
 * string and 0 to a.q.a.a_2.c and reports the returned bitmap to Picasso as loaded from disk.
 */
package app.repository;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

public class AvatarRequestHandler extends RequestHandler {
	public Context context;

	public AvatarRequestHandler(Context context) {
		this.context = context;
	}

	@Override
	public boolean canHandleRequest(Request request) {
		return "getavataaars".equals(request.uri.getScheme());
	}

	@Override
	public RequestHandler.Result load(Request request, int flags) {
		String url = request.uri.toString();

		Bitmap bitmap = a.q.a.a_2.c(context, url, 0);

		return new RequestHandler.Result(bitmap, Picasso.LoadedFrom.DISK);
	}
}
