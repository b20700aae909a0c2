/*
 * Keeps the app-wide ad state in statics: the network ids, the counters and indexes the home
 * screen rotates with, the update flag and the two interstitials. initialize must run first. It
 * stores the activity and starts the StartApp SDK, and AppController.prepareAds builds its
 * interstitials from that stored activity. The show and load helpers wrap each network's SDK calls
 * and report only through the listener the caller passes. Every field is static and mutable, so
 * the tests reset them to mimic a new process.
 */
package com.obnovex.mixpad.scripto.launchpad.Ads.adsconfig;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

/** Ad ids and the rotation state of the home screen. */
public class AdsConfig
{
    public static final String FACEBOOK_INTERSTITIAL_ID = "facebook-interstitial";
    public static final String FACEBOOK_BANNER_ID = "facebook-banner";
    public static final String ADMOB_INTERSTITIAL_ID = "admob-interstitial";
    public static final String ADMOB_BANNER_ID = "admob-banner";
    public static final String STARTAPP_ID = "startapp";

    /**
     * Nothing in this class resets these counters and indexes; they are shared by every screen
     * that reads them for as long as the process lives.
     */
    public static int startCounter = 0;
    public static int recordCounter = 0;
    public static int adIndex = 0;
    public static int promoIndex = 0;
    /** 1 Basic, 2 Gradient, 3 RoundRect. */
    public static int fullScreenType = 1;
    public static boolean updateAvailable = false;
    public static String newVersion;
    /**
     * Stays null until AppController.prepareAds runs.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Package-private, so AppController can create and load it while callers go through
     * showAdMobInterstitial.
     */
    static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Holds the activity given to initialize, which prepareAds uses to build both interstitials.
     */
    static Activity activity;

    public static void initialize(Activity activity, Bundle savedInstanceState)
    {
        AdsConfig.activity = activity;
        // savedInstanceState is not used; only the activity matters here.
        StartAppSDK.init(activity, STARTAPP_ID, false);
    }

    /**
     * Shows the AdMob interstitial only if it was created and has loaded. Otherwise the listener's
     * onAdFailedToLoad gets ERROR_CODE_NO_FILL at once, so the caller has one failure path whether
     * or not an ad was ready.
     */
    public static void showAdMobInterstitial(AdListener listener)
    {
        if (adMobInterstitial != null && adMobInterstitial.isLoaded())
        {
            adMobInterstitial.setAdListener(listener);
            adMobInterstitial.show();
        } else
        {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    /**
     * Has no loaded check and uses interstitialAd directly, so prepareAds must have run first.
     */
    public static void showFacebookInterstitial(InterstitialAdListener listener)
    {
        interstitialAd.setAdListener(listener);
        interstitialAd.show();
    }

    /**
     * Builds a new StartAppAd on each call and shows it only once it arrives. A failed load comes
     * back as adNotDisplayed on the same listener, so "no ad" is handled in one place.
     */
    public static void showStartAppAd(Activity activity, StartAppAd.AdMode mode, final AdDisplayListener listener)
    {
        final StartAppAd startAppAd = new StartAppAd(activity);
        startAppAd.loadAd(mode, new AdEventListener()
        {
            @Override
            public void onReceiveAd(Ad ad)
            {
                startAppAd.showAd(listener);
            }

            @Override
            public void onFailedToReceiveAd(Ad ad)
            {
                listener.adNotDisplayed(ad);
            }
        });
    }

    /**
     * Returns the banner view before loading ends; the caller adds it to a layout and learns the
     * outcome through the listener.
     */
    public static View loadFacebookBanner(Activity activity, com.facebook.ads.AdListener listener)
    {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, FACEBOOK_BANNER_ID, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(listener);
        adView.loadAd();
        return adView;
    }

    /**
     * The AdMob counterpart of loadFacebookBanner, at the standard BANNER size with an empty
     * request.
     */
    public static View loadAdMobBanner(Activity activity, AdListener listener)
    {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(ADMOB_BANNER_ID);
        adView.setAdListener(listener);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    /**
     * The StartApp banner takes no listener, so the caller cannot tell whether it filled.
     */
    public static View loadStartAppBanner(Activity activity)
    {
        return new Banner(activity);
    }
}
