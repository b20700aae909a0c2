/* Stand-in for the StartApp SDK (an ad service, not rebuilt here): it never fills. */
package com.startapp.android.publish.adsCommon;

public abstract class Ad {
}
