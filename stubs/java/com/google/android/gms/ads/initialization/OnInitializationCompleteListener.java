/* Stand-in for Google Mobile Ads (not served): the initialisation listener. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
