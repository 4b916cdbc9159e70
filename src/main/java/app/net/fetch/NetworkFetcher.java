package app.net.fetch;

import a.o.a.j_2;

import android.net.Uri;

import e.f.a.g_2;

import java.util.Objects;

import q.b0;
import q.c;
import q.d_2;
import q.u;
import q.w;
import q.x;
import q.z;

public final class NetworkFetcher implements j_2 {
    public final d_2.a_2 client;

    public NetworkFetcher(u httpClient) {
        this.client = Objects.requireNonNull(httpClient);
    }

    @Override
    public j_2.a_2 a(Uri uri, int bypass) throws j_2.b {
        c cacheControl = null;
        // With bypass 0 no Cache-Control header is added, so the request goes out with the
        // client's defaults.
        if (bypass != 0) {
            if (g_2.d(bypass)) {
                cacheControl = c.a;
            } else {
                c.a_2 builder = new c.a_2();
                if (!g_2.e(bypass)) {
                    builder.a = true;
                }
                if (!g_2.f(bypass)) {
                    builder.b = true;
                }
                cacheControl = new c(builder);
            }
        }
        x.a_2 requestBuilder = new x.a_2();
        requestBuilder.c(uri.toString());
        if (cacheControl != null) {
            String header = cacheControl.toString();
            // An empty header string removes any Cache-Control header instead of sending an empty
            // value.
            if (header.isEmpty()) {
                requestBuilder.c.b("Cache-Control");
            } else {
                requestBuilder.c.c("Cache-Control", header);
            }
        }
        x request = requestBuilder.a();
        z response = w.d((u) this.client, request, false).b();
        int code = response.l;
        // Every code from 300 up is thrown, so redirects that reach here count as failures; the
        // body is closed first so it is not left open.
        if (code >= 300) {
            response.p.close();
            throw new j_2.b(code + " " + response.m, bypass, code);
        }

        b0 body = response.p;
        return new j_2.a_2(
                body.V0().S0(),
                response.r != null,
                body.A());
    }
}
