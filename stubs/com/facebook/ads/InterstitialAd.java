/* Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): it never fills. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Answers "no fill" to the listener, on the main thread. */
    public void loadAd() {
        final InterstitialAdListener current = listener;
        if (current != null) {
            // Always reports NO_FILL, where the SDK requests an ad.
            new Handler(Looper.getMainLooper()).post(() -> current.onError(this, AdError.NO_FILL));
        }
    }

    public boolean isAdLoaded() {
        // Fixed false, even where the SDK would report a loaded ad.
        return false;
    }

    /** Nothing is loaded, so nothing is shown. */
    public boolean show() {
        return false;
    }
}
