/*
 * Robolectric tests that drive Home_Activity through HomeTestBase's launches against AdsServer.
 * They check the window, the permission request, the fetch and its cache, the fallbacks, banner
 * and promo rotation, links, the exit dialog, the update prompt and what pause and stop do. The
 * titles in the assertions come from the stubs file: Drum Kit is its first full-screen ad, and
 * Guitar Tuner then Voice Recorder are its first home ads.
 */
package com.obnovex.mixpad.scripto.launchpad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obnovex.mixpad.scripto.launchpad.Ads.adsconfig.AdsConfig;
import com.obnovex.mixpad.scripto.launchpad.Ads.helper.AdsHolder;
import com.obnovex.mixpad.scripto.launchpad.Ads.helper.AdsLauncher;
import com.obnovex.mixpad.scripto.launchpad.Ads.rest.model.AdDialogState;
import com.obnovex.mixpad.scripto.launchpad.Ads.rest.model.AdsResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

public class HomeActivityTest extends HomeTestBase
{
    @Test
    public void launchOpensFullScreenAsksPermissionsAndShowsButtons()
    {
        Home_Activity home = launch().get();
        // Checks only the FLAG_FULLSCREEN bit, whatever other window flags are set.
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The three permissions must be asked in this exact order, in one request.
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        for (int id : new int[] {R.id.start, R.id.rec, R.id.rate, R.id.share})
        {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
    }

    @Test
    public void startFetchesHoldsAndCachesThisPackagesAds() throws Exception
    {
        Home_Activity home = launch().get();
        awaitAds();
        // The request path carries the app's package name.
        assertEquals("/ads/com.obnovex.mixpad.scripto.launchpad.json", server.takeRequest().getPath());
        // The stubs file holds three full-screen ads.
        assertEquals(3, AdsHolder.fullScreenAds.size());
        assertEquals("Guitar Tuner", AdsHolder.adsResponse.homeAds.get(0).title);
        // The cache must equal the served text exactly, not a re-serialised copy.
        assertEquals(Files.readString(AdsServer.ADS.toPath()), Files.readString(home.getFilesDir().toPath().resolve("ads.json")));
    }

    @Test
    public void failedEmptyOrNoAnswerFallsBackToTheCachedAds() throws Exception
    {
        // The cache is written before launch with the first title changed, so "Cached Kit" can
        // only come from the cache.
        Files.writeString(RuntimeEnvironment.getApplication().getFilesDir().toPath().resolve("ads.json"), Files.readString(AdsServer.ADS.toPath()).replace("Drum Kit", "Cached Kit"));
        // Three failures in turn: the connection drops, the body is empty, and with a null answer
        // the app goes offline, so the file the server would serve is never fetched.
        MockResponse[] answers = {new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START), new MockResponse().setBody(""), null};
        for (MockResponse answer : answers)
        {
            // Clearing the held answer makes awaitAds wait for this launch's handling, not the
            // last one's.
            AdsHolder.adsResponse = null;
            AdsServer.answer = answer;
            if (answer == null)
            {
                offline();
            }
            launch();
            awaitAds();
            assertEquals("Cached Kit", AdsHolder.fullScreenAds.get(0).title);
        }
    }

    @Test
    public void bannerFallsBackToTheInHouseAdWhoseClickOpensItsLink() throws Exception
    {
        Home_Activity home = launchWithAds().get();
        // With the ads held, the in-house banner shows the first full-screen ad's fields.
        assertEquals(View.VISIBLE, home.findViewById(R.id.qctbanner).getVisibility());
        assertEquals("Drum Kit", text(home, R.id.txtAppNamebanner));
        assertEquals("Play real drums on your phone", text(home, R.id.txtDescriptionbanner));
        assertEquals("4.6", text(home, R.id.txtRatingbanner));
        assertEquals("1M+", text(home, R.id.txtInstallsbanner));
        // The install button is expected to run an animation.
        assertNotNull(home.findViewById(R.id.btnInstall2).getAnimation());
        home.findViewById(R.id.btnInstall2).performClick();
        // The link is a package id, so it opens the store app's details page.
        assertEquals("market://details?id=com.example.drumkit", nextStarted(home).getDataString());
    }

    @Test
    public void promoSlidesThroughHomeAdsAndClicksOpenTheirLinks() throws Exception
    {
        Home_Activity home = launchWithAds().get();
        assertEquals("Guitar Tuner", text(home, R.id.promo_button_text));
        // 8000 ms moves the promo one slide, from the first home ad to the second.
        idle(8000);
        assertEquals("Voice Recorder", text(home, R.id.promo_button_text));
        // The promo opens the home ad it shows now.
        home.findViewById(R.id.llPromo).performClick();
        assertEquals("market://details?id=com.example.voicerecorder", nextStarted(home).getDataString());
        // imgAd is expected to open its own ad, here com.example.beatmaker, not the promo's.
        home.findViewById(R.id.imgAd).performClick();
        assertEquals("market://details?id=com.example.beatmaker", nextStarted(home).getDataString());
    }

    @Test
    public void aNewAnswerWithFewerAdsRotatesThemFromTheFirst() throws Exception
    {
        ActivityController<Home_Activity> controller = launchWithAds();
        Home_Activity home = controller.get();
        // After 8 s the promo rotation has moved past the first home ad.
        idle(8000);
        AdsResponse fewer = new Gson().fromJson(Files.readString(AdsServer.ADS.toPath()), AdsResponse.class);
        // subList(2, 3) keeps only the third full-screen ad, DJ Mixer, and subList(0, 1) keeps
        // only the first home ad, Guitar Tuner.
        fewer.fullScreenAds = fewer.fullScreenAds.subList(2, 3);
        fewer.homeAds = fewer.homeAds.subList(0, 1);
        AdsServer.answer = new MockResponse().setBody(new Gson().toJson(fewer));
        // Cleared so that awaitAds waits for the new, shorter answer.
        AdsHolder.adsResponse = null;
        // Stop and start refetch; resume then waits until the answer is handled.
        controller.pause().stop().start();
        awaitAds();
        controller.resume();
        // The banner must now show the only full-screen ad left.
        assertEquals("DJ Mixer", text(home, R.id.txtAppNamebanner));
        idle(4000);
        // With one home ad the promo starts again from the first and stays on it, instead of
        // indexing past the end.
        assertEquals("Guitar Tuner", text(home, R.id.promo_button_text));
        home.findViewById(R.id.llPromo).performClick();
        assertEquals("market://details?id=com.example.guitartuner", nextStarted(home).getDataString());
        home.findViewById(R.id.imgAd).performClick();
        // imgAd also falls back to the single home ad.
        assertEquals("market://details?id=com.example.guitartuner", nextStarted(home).getDataString());
    }

    @Test
    public void inHouseBannerWithoutAFullScreenAdOpensNothing() throws Exception
    {
        // Renaming the key drops fullScreenAds from the parsed answer.
        AdsServer.answer = new MockResponse().setBody(Files.readString(AdsServer.ADS.toPath()).replace("fullScreenAds", "other"));
        Home_Activity home = launchWithAds().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.qctbanner).getVisibility());
        home.findViewById(R.id.btnInstall2).performClick();
        // The only started intent left is launch's permission request, so the click started
        // nothing.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(home).getAction());
    }

    @Test
    public void promoWithoutHomeAdsOpensTheDeveloperPageAndOfflineSaysSo() throws Exception
    {
        // Renaming the key drops homeAds, so the promo has no ad to open.
        AdsServer.answer = new MockResponse().setBody(Files.readString(AdsServer.ADS.toPath()).replace("homeAds", "other"));
        Home_Activity home = launch().get();
        awaitAds();
        home.findViewById(R.id.llPromo).performClick();
        // The promo then opens the web developer page for the stub's developer id.
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Music+Apps", nextStarted(home).getDataString());
        offline();
        home.findViewById(R.id.llPromo).performClick();
        // Offline, the same click only shows a toast.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateOpensThisAppsStorePageAndShareOffersTheRecommendation()
    {
        Home_Activity home = launch().get();
        home.findViewById(R.id.rate).performClick();
        // Rate opens this app's page on the web store.
        assertEquals("https://play.google.com/store/apps/details?id=com.obnovex.mixpad.scripto.launchpad", nextStarted(home).getDataString());
        home.findViewById(R.id.share).performClick();
        Intent chooser = nextStarted(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps a SEND intent in a chooser; only the recommendation text is checked.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Let me recommend you this application"));
    }

    @Test
    public void backAsksWithAnAdOnlineAndClosesOtherwise() throws Exception
    {
        Home_Activity home = launch().get();
        // The exit dialog needs ads held.
        awaitAds();
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("Drum Kit", ((TextView) exit.findViewById(R.id.adTitle)).getText().toString());
        exit.findViewById(R.id.exitNo).performClick();
        // No closes the dialog and keeps the activity.
        assertFalse(exit.isShowing() || home.isFinishing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exitYes).performClick();
        assertTrue(home.isFinishing());
        // This launch is taken offline after it starts, so back finishes it at once with no
        // dialog.
        Home_Activity offlineHome = launch().get();
        offline();
        offlineHome.onBackPressed();
        assertTrue(offlineHome.isFinishing());
    }

    @Test
    public void aNewerVersionIsOfferedOnceUpdateOpensTheStoreAndNoThanksDismisses() throws Exception
    {
        ActivityController<Home_Activity> controller = launch();
        awaitAds();
        // The stubs file's version is not newer, so no update is flagged.
        assertFalse(AdsConfig.updateAvailable);
        AdsHolder.adsResponse = null;
        // latestVersionCode goes from 1 to 2 and the name from "1.0" to "2.0", so the next fetch
        // reports a newer release.
        AdsServer.answer = new MockResponse().setBody(Files.readString(AdsServer.ADS.toPath()).replace("\"latestVersionCode\": 1", "\"latestVersionCode\": 2").replace("\"1.0\"", "\"2.0\""));
        controller.pause().stop().start();
        awaitAds();
        // The prompt is expected on the resume that follows the new answer.
        controller.resume();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("New Version 2.0 Available", ((TextView) prompt.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // One frame lets the posted dismissal run.
        idle(FRAME);
        assertFalse(prompt.isShowing());
        controller.pause().resume();
        // Once the prompt has been shown, a later resume creates no new dialog.
        assertSame(prompt, ShadowDialog.getLatestDialog());
        // Clearing the flag lets the next resume show the prompt again.
        AdDialogState.shown = false;
        controller.pause().resume();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(FRAME);
        // Update opens this app's page through the market scheme.
        assertEquals("market://details?id=com.obnovex.mixpad.scripto.launchpad", nextStarted(controller.get()).getDataString());
    }

    @Test
    public void pauseStopsTheSlidesAndStopClearsTheBanners() throws Exception
    {
        ActivityController<Home_Activity> controller = launchWithAds();
        ViewGroup banners = controller.get().findViewById(R.id.adView);
        controller.pause();
        // While paused, 8 s of time leave the promo on its first ad.
        idle(8000);
        assertEquals("Guitar Tuner", text(controller.get(), R.id.promo_button_text));
        // Pause leaves the banners in place; only stop clears them.
        assertTrue(banners.getChildCount() > 0);
        controller.stop();
        assertEquals(0, banners.getChildCount());
    }

    @Test
    public void pauseAndResumeWithinASlideLeaveASingleSlideLoop() throws Exception
    {
        ActivityController<Home_Activity> controller = launchWithAds();
        // This pause and resume fall in the middle of the first slide.
        idle(4500);
        controller.pause().resume();
        idle(7000);
        // 11.5 s in all must have moved the promo just one step; more than one slide loop would
        // move it further.
        assertEquals("Voice Recorder", text(controller.get(), R.id.promo_button_text));
    }

    @Test
    public void linksOpenWebAddressesAsTheyAreAndPackagesOnTheWebStoreWithoutAStoreApp()
    {
        Home_Activity home = launch().get();
        AdsLauncher.openLink(home, "https://promo.example/dj-mixer");
        assertEquals("https://promo.example/dj-mixer", nextStarted(home).getDataString());
        // Only the web store intent is given a resolver.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.drumkit"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = browser.activityInfo.name = "browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities on, an intent nothing resolves makes startActivity throw, so the
        // market intent fails and openLink falls back to the web.
        shadowOf(home.getApplication()).checkActivities(true);
        AdsLauncher.openLink(home, "com.example.drumkit");
        assertEquals(web.getDataString(), nextStarted(home).getDataString());
    }

    private static String text(Home_Activity home, int id)
    {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
