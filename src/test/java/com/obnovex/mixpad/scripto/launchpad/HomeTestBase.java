/*
 * The base for the Robolectric tests. Before each test it pauses the Choreographer, resets every
 * static the app keeps to its process-start value, and starts or reuses AdsServer. launch builds
 * Home_Activity from a launcher intent through setup. awaitAds steps the main looper while
 * sleeping in real time, so the Retrofit callback posted from OkHttp's thread can run. idle moves
 * time one FRAME at a time.
 */
package com.obnovex.mixpad.scripto.launchpad;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.obnovex.mixpad.scripto.launchpad.Ads.adsconfig.AdsConfig;
import com.obnovex.mixpad.scripto.launchpad.Ads.helper.AdsHolder;
import com.obnovex.mixpad.scripto.launchpad.Ads.rest.model.AdDialogState;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import okhttp3.mockwebserver.MockWebServer;

/** Starts Home_Activity as the launcher does, against the stand-in ads server, with the app's static state new. */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeTestBase
{
    /** A frame's time: frames lift the layout's hold on the main thread's queue. */
    protected static final long FRAME = 20;
    /**
     * The shared server from AdsServer.start, kept so tests can read its recorded requests.
     */
    protected MockWebServer server;

    @Before
    public void newProcess() throws Exception
    {
        // Frames come as time passes, as on a device: the screen's endless pulse would otherwise never let the main thread idle
        ShadowChoreographer.setPaused(true);
        // Statics outlive an activity, so without this reset a previous test's counters, indexes
        // and held ads would leak into the next test.
        AdsConfig.startCounter = AdsConfig.recordCounter = AdsConfig.adIndex = AdsConfig.promoIndex = 0;
        AdsConfig.fullScreenType = 1;
        AdsConfig.updateAvailable = AdDialogState.shown = false;
        AdsHolder.adsResponse = null;
        AdsHolder.fullScreenAds = null;
        // answer is cleared before the server is reached, so files are served by default.
        AdsServer.answer = null;
        server = AdsServer.start();
    }

    protected static ActivityController<Home_Activity> launch()
    {
        // setup runs create, start, post-create, resume and visible in order, as a launcher start
        // does.
        return Robolectric.buildActivity(Home_Activity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
    }

    /** Runs the main thread until the ads answer has been handled. */
    protected static void awaitAds() throws InterruptedException
    {
        // At most 500 rounds of 20 ms looper time plus 10 ms real sleep, so roughly five seconds
        // of real time, before the assertion fails.
        for (int i = 0; i < 500 && AdsHolder.adsResponse == null; i++)
        {
            idle(FRAME);
            Thread.sleep(10);
        }
        // One more frame lets the work posted by the answer's handling run.
        idle(FRAME);
        assertNotNull("no ads held", AdsHolder.adsResponse);
    }

    /** The home screen of a user who comes back with the ads fetched on an earlier visit held. */
    protected static ActivityController<Home_Activity> launchWithAds() throws InterruptedException
    {
        ActivityController<Home_Activity> first = launch();
        awaitAds();
        // The first visit is torn down fully, but AdsHolder's statics keep its ads for the second
        // launch.
        first.pause().stop().destroy();
        ActivityController<Home_Activity> home = launch();
        // One frame lets the new screen's first layout and posted work run.
        idle(FRAME);
        return home;
    }

    /** Lets time pass on the main thread a frame at a time, as it does on a device. */
    protected static void idle(long millis)
    {
        // idle(4500) runs 225 steps of 20 ms; a value that is not a multiple of FRAME rounds up,
        // so idle(30) runs two steps, 40 ms.
        for (long passed = 0; passed < millis; passed += FRAME)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME));
        }
    }

    protected static void offline()
    {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectionChecker.isConnected return false.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    protected static Intent nextStarted(Activity activity)
    {
        // Takes the next started intent off the queue, so each call returns a newer one, or null
        // when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
