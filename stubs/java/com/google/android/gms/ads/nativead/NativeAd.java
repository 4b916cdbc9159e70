/* Stand-in for Google Mobile Ads (not served): a loaded native ad. None is ever loaded. */
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
}
