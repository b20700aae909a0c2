/*
 * An Application subclass that keeps itself in a static field, so code with no Context, such as
 * ConnectionChecker, can reach system services. prepareAds creates both interstitials from the
 * activity stored by AdsConfig.initialize, and startAds then begins loading them. That order is
 * required, because startAds uses both fields without a check.
 */
package com.obnovex.mixpad.scripto.launchpad.Ads.adsconfig;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;

public class AppController extends Application
{
    private static AppController instance;

    @Override
    public void onCreate()
    {
        super.onCreate();
        // instance stays null until this runs, so getInstance callers must come after application
        // start.
        instance = this;
    }

    public static AppController getInstance()
    {
        return instance;
    }

    public static void prepareAds()
    {
        AdsConfig.interstitialAd = new com.facebook.ads.InterstitialAd(AdsConfig.activity, AdsConfig.FACEBOOK_INTERSTITIAL_ID);
        AdsConfig.adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(AdsConfig.activity);
        AdsConfig.adMobInterstitial.setAdUnitId(AdsConfig.ADMOB_INTERSTITIAL_ID);
    }

    public static void startAds()
    {
        AdsConfig.interstitialAd.loadAd();
        AdsConfig.adMobInterstitial.loadAd(new AdRequest.Builder().build());
    }
}
