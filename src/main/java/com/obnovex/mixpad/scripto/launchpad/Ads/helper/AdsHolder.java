/*
 * Two statics shared by the home screen, the full-screen ad activities and ExitDialog. Both start
 * null, and the readers index fullScreenAds without a check.
 */
package com.obnovex.mixpad.scripto.launchpad.Ads.helper;

import com.obnovex.mixpad.scripto.launchpad.Ads.rest.model.AdsResponse;

import java.util.List;

/** The ads held by the app: the last response and its last non-empty full-screen list. */
public class AdsHolder
{
    public static AdsResponse adsResponse;
    public static List<AdsResponse.AdItem> fullScreenAds;
}
