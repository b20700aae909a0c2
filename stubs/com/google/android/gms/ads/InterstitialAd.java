/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): it never fills. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Answers "no fill" to the listener, on the main thread. */
    public void loadAd(AdRequest request) {
        final AdListener current = listener;
        if (current != null) {
            // Always reports no fill, ignoring the request and unit id.
            new Handler(Looper.getMainLooper()).post(() -> current.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
        }
    }

    public boolean isLoaded() {
        // Fixed false here.
        return false;
    }

    /** Nothing is loaded, so nothing is shown. */
    public void show() {
    }
}
