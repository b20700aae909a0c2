package com.obnovex.mixpad.scripto.launchpad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;
import android.view.WindowManager;

import com.obnovex.mixpad.scripto.launchpad.Ads.helper.AdsHolder;

import org.junit.Test;

import java.nio.file.Files;

public class HomeActivityTest extends HomeTestBase
{
    @Test
    public void launchOpensFullScreenAsksPermissionsAndShowsButtons()
    {
        Home_Activity home = launch().get();
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO},
                org.robolectric.Shadows.shadowOf(home).getLastRequestedPermission().requestedPermissions);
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
        assertEquals("/ads/com.obnovex.mixpad.scripto.launchpad.json", server.takeRequest().getPath());
        assertEquals(3, AdsHolder.fullScreenAds.size());
        assertEquals("Guitar Tuner", AdsHolder.adsResponse.homeAds.get(0).title);
        assertEquals(Files.readString(AdsServer.ADS.toPath()), Files.readString(home.getFilesDir().toPath().resolve("ads.json")));
    }
}
