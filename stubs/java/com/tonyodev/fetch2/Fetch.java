/* Stand-in for the Fetch2 download library (not served): the download client, and the default configuration its instances are built from. */
package com.tonyodev.fetch2;

public interface Fetch {
    final class Impl {
        public static FetchConfiguration defaultFetchConfiguration;

        public static void setDefaultInstanceConfiguration(FetchConfiguration configuration) {
            defaultFetchConfiguration = configuration;
        }
    }
}
