/* Stand-in for the StartApp SDK (an ad service, not rebuilt here): it never fills. */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppSDK {
    /**
     * Empty body; the SDK initializes here.
     */
    public static void init(Activity activity, String appId, boolean returnAds) {
    }
}
