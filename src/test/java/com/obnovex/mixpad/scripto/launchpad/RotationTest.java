/*
 * Checks under Robolectric which activities the home screen's start and record buttons open in
 * turn. rotate presses one button nine times. On the second press of each round it expects an
 * in-house full-screen ad, builds it from the started intent, checks its title and install link,
 * closes it, and hands its result back to home before expecting the target. The last test expects
 * the target at once, both with an empty ads-server answer and offline.
 */
package com.obnovex.mixpad.scripto.launchpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.obnovex.mixpad.scripto.launchpad.Ads.activity.FullScreenAdBasic;
import com.obnovex.mixpad.scripto.launchpad.Ads.activity.FullScreenAdGradient;
import com.obnovex.mixpad.scripto.launchpad.Ads.activity.FullScreenAdRoundRect;
import com.obnovex.mixpad.scripto.launchpad.Ads.adsconfig.AdsConfig;
import com.obnovex.mixpad.scripto.launchpad.Ads.helper.AdsHolder;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

public class RotationTest extends HomeTestBase
{
    /**
     * press / 3 picks the look, so presses 1, 4 and 7 expect Basic, Gradient and RoundRect in that
     * order.
     */
    private static final List<Class<? extends FullScreenAdBasic>> LOOKS = Arrays.asList(FullScreenAdBasic.class, FullScreenAdGradient.class, FullScreenAdRoundRect.class);

    @Test
    public void startRotatesAdMobInHouseAdsAndStartAppEachEndingOnThePad() throws Exception
    {
        rotate(R.id.start, MainActivity.class, 100);
    }

    @Test
    public void recordRotatesFacebookInHouseAdsAndStartAppEachEndingOnTheRecords() throws Exception
    {
        rotate(R.id.rec, RecordsWindow.class, 200);
    }

    /** Three rounds of the three ads; the in-house ad takes its three looks in turn. */
    private static void rotate(int button, Class<?> target, int requestCode) throws Exception
    {
        Home_Activity home = launch().get();
        awaitAds();
        for (int press = 0; press < 9; press++)
        {
            home.findViewById(button).performClick();
            idle(FRAME);
            Intent next = nextStarted(home);
            // Only presses 1, 4 and 7 expect the in-house ad; the other six presses expect the
            // target straight away.
            if (press % 3 == 1)
            {
                assertEquals(LOOKS.get(press / 3).getName(), next.getComponent().getClassName());
                // The ad is started for a result with 100 for start or 200 for record, and its
                // close button must return that same code as the result code.
                assertEquals(requestCode, shadowOf(home).getNextStartedActivityForResult().requestCode);
                Activity ad = Robolectric.buildActivity(LOOKS.get(press / 3), next).setup().get();
                assertEquals(AdsHolder.fullScreenAds.get(AdsConfig.adIndex).title, ((TextView) ad.findViewById(R.id.adTitle)).getText().toString());
                ad.findViewById(R.id.adInstall).performClick();
                assertTrue(nextStarted(ad).getDataString().endsWith(AdsHolder.fullScreenAds.get(AdsConfig.adIndex).link));
                ad.findViewById(R.id.adClose).performClick();
                assertEquals(requestCode, shadowOf(ad).getResultCode());
                // Home is expected to start the target only once the ad's result reaches it, so
                // the next started intent is read after this call.
                shadowOf(home).receiveResult(next, shadowOf(ad).getResultCode(), null);
                next = nextStarted(home);
            }
            assertEquals(target.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void withoutInHouseAdsOrOfflineTheTargetOpensAtOnce()
    {
        AdsServer.answer = new MockResponse().setBody("");
        Home_Activity home = launch().get();
        // Each counter starts at 1 and must read 2 after its button was pressed once with an empty
        // server answer and once offline.
        AdsConfig.startCounter = AdsConfig.recordCounter = 1;
        home.findViewById(R.id.start).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        home.findViewById(R.id.rec).performClick();
        assertEquals(RecordsWindow.class.getName(), nextStarted(home).getComponent().getClassName());
        offline();
        home.findViewById(R.id.start).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        home.findViewById(R.id.rec).performClick();
        assertEquals(RecordsWindow.class.getName(), nextStarted(home).getComponent().getClassName());
        assertEquals(2, AdsConfig.startCounter);
        assertEquals(2, AdsConfig.recordCounter);
    }
}
