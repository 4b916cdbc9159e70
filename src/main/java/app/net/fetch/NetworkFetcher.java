/*
 * Implements Picasso's Downloader on an OkHttp client. load turns Picasso's network-policy flags
 * into a Cache-Control header and runs the request synchronously. It wraps the body stream as a
 * Picasso response, marked cached when OkHttp served it from its cache. Status codes of 300 or
 * higher close the body and throw a ResponseException that carries the code and the policy.
 */
package app.net.fetch;

import android.net.Uri;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;

import java.io.IOException;
import java.util.Objects;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public final class NetworkFetcher implements Downloader {
    public final Call.Factory client;

    public NetworkFetcher(OkHttpClient httpClient) {
        // A null client fails here with NullPointerException instead of on the first load.
        this.client = Objects.requireNonNull(httpClient);
    }

    @Override
    public Downloader.Response load(Uri uri, int networkPolicy) throws IOException {
        CacheControl cacheControl = null;
        // With networkPolicy 0 no Cache-Control header is added, so the request goes out with the
        // client's defaults.
        if (networkPolicy != 0) {
            if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                // FORCE_CACHE makes OkHttp answer from its cache only, without touching the
                // network.
                cacheControl = CacheControl.FORCE_CACHE;
            } else {
                CacheControl.Builder builder = new CacheControl.Builder();
                // With both disk read and write allowed, neither directive is added and the header
                // string comes out empty.
                if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                    builder.noCache();
                }
                if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                    builder.noStore();
                }
                cacheControl = builder.build();
            }
        }
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(uri.toString());
        if (cacheControl != null) {
            String header = cacheControl.toString();
            // An empty header means there are no directives, so any Cache-Control header is
            // dropped instead of being sent blank.
            if (header.isEmpty()) {
                requestBuilder.removeHeader("Cache-Control");
            } else {
                requestBuilder.header("Cache-Control", header);
            }
        }
        Request request = requestBuilder.build();
        okhttp3.Response response = client.newCall(request).execute();
        int code = response.code();
        if (code >= 300) {
            // The body is closed before throwing so that the connection is released.
            response.body().close();
            throw new Downloader.ResponseException(code + " " + response.message(), networkPolicy, code);
        }

        ResponseBody body = response.body();
        // contentLength is -1 when the server gives no length.
        return new Downloader.Response(
                body.byteStream(),
                response.cacheResponse() != null,
                body.contentLength());
    }

    /** The client is shared with the rest of the app, so it is left open. */
    @Override
    public void shutdown() {
    }
}
