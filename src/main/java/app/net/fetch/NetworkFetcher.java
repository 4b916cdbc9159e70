package app.net.fetch;

import com.squareup.picasso.Downloader;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class NetworkFetcher implements Downloader {
    public final Call.Factory client;

    public NetworkFetcher(OkHttpClient httpClient) {
        this.client = Objects.requireNonNull(httpClient);
    }

    /**
     * Picasso's network handler builds the request, with the Cache-Control header its network
     * policy asks for, and fails every response code from 300 up after closing the body.
     */
    @Override
    public Response load(Request request) throws IOException {
        return client.newCall(request).execute();
    }

    /** The client is shared with the rest of the app, so it is left open. */
    @Override
    public void shutdown() {
    }
}
