/* Stand-in for the StartApp SDK (an ad service, not rebuilt here): it never fills. */
package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

/** A plain, empty banner view. */
public class Banner extends FrameLayout {
    /**
     * Shows nothing, unlike the SDK's banner.
     */
    public Banner(Activity activity) {
        super(activity);
    }
}
