// Stand-in for the Parse LiveQuery client's OkHttp web-socket factory (not served): keeps the
// HTTP client that the sockets would use.
package com.parse.livequery;

import okhttp3.OkHttpClient;

public class OkHttp3SocketClientFactory {

    public final OkHttpClient client;

    public OkHttp3SocketClientFactory(OkHttpClient client) {
        this.client = client;
    }
}
