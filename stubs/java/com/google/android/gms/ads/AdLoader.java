/* Stand-in for Google Mobile Ads (not served): the native-ad loader. No ad ever loads, so it is
 * never busy loading. */
package com.google.android.gms.ads;

public class AdLoader {
    public boolean isLoading() {
        return false;
    }
}
