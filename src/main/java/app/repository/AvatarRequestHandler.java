package app.repository;

import android.content.Context;
import android.graphics.Bitmap;

public class AvatarRequestHandler extends a.o.a.w {
	public Context context;

	public AvatarRequestHandler(Context context) {
		this.context = context;
	}

	@Override
	public boolean c(a.o.a.u request) {
		return "getavataaars".equals(request.e.getScheme());
	}

	@Override
	public a.o.a.w.a_2 f(a.o.a.u request, int flags) {
		String url = request.e.toString();

		Bitmap bitmap = a.q.a.a_2.c(context, url, 0);

		return new a.o.a.w.a_2(bitmap, a.o.a.r_2.d_2.DISK);
	}
}
