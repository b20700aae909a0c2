/*
 * Keeps one mutable static, the store developer id the promo button uses when there are no home
 * ads.
 */
package com.obnovex.mixpad.scripto.launchpad.Ads.adsconfig;

public class DeveloperConfig
{
    /** The store developer id opened by the promo button when no home ads are held. */
    public static String developerId = "developer";
}
