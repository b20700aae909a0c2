/* Stand-in for the StartApp SDK (an ad service, not rebuilt here): it never fills. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {
    public enum AdMode {
        AUTOMATIC
    }

    private final Handler main = new Handler(Looper.getMainLooper());

    public StartAppAd(Context context) {
    }

    /** Answers "no fill" to the listener, on the main thread. */
    public void loadAd(AdMode mode, AdEventListener listener) {
        // Always fails and ignores mode, where the SDK requests an ad.
        main.post(() -> listener.onFailedToReceiveAd(this));
    }

    /** Nothing is loaded, so the ad is not displayed. */
    public boolean showAd(AdDisplayListener listener) {
        main.post(() -> listener.adNotDisplayed(this));
        return false;
    }
}
