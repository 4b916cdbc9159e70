// Stand-in for the Parse LiveQuery client (not served): the app builds a client and never
// subscribes, so the client only keeps the socket factory it was built with.
package com.parse.livequery;

public class ParseLiveQueryClient {

    public final OkHttp3SocketClientFactory socketClientFactory;

    ParseLiveQueryClient(OkHttp3SocketClientFactory socketClientFactory) {
        this.socketClientFactory = socketClientFactory;
    }

    public static class Factory {

        public static ParseLiveQueryClient getClient(OkHttp3SocketClientFactory socketClientFactory) {
            return new ParseLiveQueryClient(socketClientFactory);
        }
    }
}
