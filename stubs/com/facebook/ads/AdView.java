/* Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): it never fills. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Answers "no fill" to the listener, on the main thread. */
    public void loadAd() {
        // Always fails with NO_FILL, where the SDK requests an ad.
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(this, AdError.NO_FILL));
    }
}
