/*
 * Plain fields named after the ads JSON keys, for Gson to fill; a list missing from the JSON stays
 * null.
 */
package com.obnovex.mixpad.scripto.launchpad.Ads.rest.model;

import java.util.List;

/** The ads server's answer for this package. */
public class AdsResponse
{
    public List<AdItem> fullScreenAds;
    public List<AdItem> homeAds;
    public List<AdItem> developers;
    /** The latest release of this app, for the update prompt. */
    public int latestVersionCode;
    /**
     * Goes into the prompt title, as in the tests' "New Version 2.0 Available".
     */
    public String latestVersionName;

    public static class AdItem
    {
        public String imageUrl;
        public String title;
        public String rating;
        public String installs;
        public String description;
        /** A store package id or a web address. */
        public String link;
    }
}
