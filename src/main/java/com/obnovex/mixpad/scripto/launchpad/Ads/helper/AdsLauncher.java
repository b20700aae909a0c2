/*
 * Turns an ad link into an ACTION_VIEW intent. A web address opens as it is. Anything else is
 * taken as a package id and sent to the store app, or to the web store page if nothing handles the
 * market scheme.
 */
package com.obnovex.mixpad.scripto.launchpad.Ads.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class AdsLauncher
{
    /** Opens a web address as it is, and a package id at its store page. */
    public static void openLink(Activity activity, String link)
    {
        // Only lowercase prefixes match, and link must be non-null; a package id such as
        // com.example.drumkit falls through to the market details page for that id.
        if (link.startsWith("http://") || link.startsWith("https://"))
        {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            return;
        }
        // Only the market intent is guarded: startActivity throws ActivityNotFoundException when
        // no app resolves it, and that switches to the web page.
        try
        {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link)));
        } catch (ActivityNotFoundException e)
        {
            // No store app: the web store page
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + link)));
        }
    }
}
