/*
 * Shows one in-house ad full screen. onCreate takes the item at AdsConfig.adIndex from
 * AdsHolder.fullScreenAds, loads its image with Picasso and fills the text views from it.
 * Subclasses change only the background, through look(). Install passes the ad's link to
 * AdsLauncher.openLink, and both close and back end the activity with the resultCode extra the
 * starter passed.
 */
package com.obnovex.mixpad.scripto.launchpad.Ads.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovex.mixpad.scripto.launchpad.Ads.adsconfig.AdsConfig;
import com.obnovex.mixpad.scripto.launchpad.Ads.helper.AdsHolder;
import com.obnovex.mixpad.scripto.launchpad.Ads.helper.AdsLauncher;
import com.obnovex.mixpad.scripto.launchpad.Ads.rest.model.AdsResponse;
import com.obnovex.mixpad.scripto.launchpad.R;
import com.squareup.picasso.Picasso;

/** The in-house full-screen ad; closing it hands its resultCode extra back to the home screen. */
public class FullScreenAdBasic extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_ad);
        // look() is resolved here, so a subclass swaps the background without repeating the layout
        // code.
        findViewById(android.R.id.content).setBackgroundResource(look());
        // AdsHolder.fullScreenAds must be non-null and must hold an item at adIndex before this
        // activity starts, or this line throws.
        final AdsResponse.AdItem ad = AdsHolder.fullScreenAds.get(AdsConfig.adIndex);
        // imageUrl is relative: it goes after a fixed web base, not after the server
        // RetrofitClient is pointed at.
        Picasso.with(getApplicationContext()).load("http://promo.example/" + ad.imageUrl).into((ImageView) findViewById(R.id.adImage));
        ((TextView) findViewById(R.id.adTitle)).setText(ad.title);
        ((TextView) findViewById(R.id.adDescription)).setText(ad.description);
        ((TextView) findViewById(R.id.adRating)).setText(ad.rating);
        ((TextView) findViewById(R.id.adInstalls)).setText(ad.installs);
        findViewById(R.id.adInstall).setOnClickListener(v -> AdsLauncher.openLink(this, ad.link));
        // Close goes through onBackPressed, so both ways out set the same result.
        findViewById(R.id.adClose).setOnClickListener(v -> onBackPressed());
    }

    /** The background that sets this look apart. */
    protected int look()
    {
        return R.color.ad_basic;
    }

    @Override
    public void onBackPressed()
    {
        // The result is the code the starter put in the intent, so one onActivityResult can tell
        // which request is closing; without the extra it is RESULT_CANCELED.
        setResult(getIntent().getIntExtra("resultCode", RESULT_CANCELED));
        finish();
    }
}
