/*
 * Home screen of the pad app: it wires the share, rate, start and record buttons and shows ads
 * around them. In onStart, ad data is fetched asynchronously, parsed into the static AdsHolder and
 * saved to a cache file; when the request fails or cannot run, the cached copy is read instead,
 * and both paths go through applyAdList. Each onResume takes the next full-screen ad for the
 * banner and the next home promo image, starts a 4-second promo slide loop that onPause stops, and
 * can show an update dialog once. Start and Record rotate through three ad networks using static
 * counters in AdsConfig before opening MainActivity or RecordsWindow. In-house full-screen ads
 * come back through onActivityResult with request code 100 or 200.
 */
package com.obnovex.mixpad.scripto.launchpad;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.ResponseBody;

import com.obnovex.mixpad.scripto.launchpad.Ads.network.ConnectionChecker;
import com.obnovex.mixpad.scripto.launchpad.Ads.activity.FullScreenAdBasic;
import com.obnovex.mixpad.scripto.launchpad.Ads.activity.FullScreenAdGradient;
import com.obnovex.mixpad.scripto.launchpad.Ads.activity.FullScreenAdRoundRect;
import com.obnovex.mixpad.scripto.launchpad.Ads.adsconfig.AdsConfig;
import com.obnovex.mixpad.scripto.launchpad.Ads.adsconfig.AppController;
import com.obnovex.mixpad.scripto.launchpad.Ads.adsconfig.DeveloperConfig;
import com.obnovex.mixpad.scripto.launchpad.Ads.helper.AdsCache;
import com.obnovex.mixpad.scripto.launchpad.Ads.helper.AdsHolder;
import com.obnovex.mixpad.scripto.launchpad.Ads.helper.AdsLauncher;
import com.obnovex.mixpad.scripto.launchpad.Ads.rest.ApiInterface;
import com.obnovex.mixpad.scripto.launchpad.Ads.rest.RetrofitClient;
import com.obnovex.mixpad.scripto.launchpad.Ads.rest.model.AdDialogState;
import com.obnovex.mixpad.scripto.launchpad.Ads.rest.model.AdsResponse;
import com.obnovex.mixpad.scripto.launchpad.Ads.views.CircleImageView;
import com.obnovex.mixpad.scripto.launchpad.dialog.ExitDialog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAdListener;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Home_Activity extends AppCompatActivity implements View.OnClickListener
{
    private ImageView appIconBanner;
    private RelativeLayout bannerLayout;
    /**
     * Full-screen ad chosen by the latest onResume; it fills the banner views, and all banner
     * clicks open its link. It stays null until an onResume has run with ads held, and while it is
     * null, banner taps do nothing.
     */
    private AdsResponse.AdItem currentAd;
    private Button installButton;
    private TextView appNameText;
    private TextView descriptionText;
    private TextView ratingText;
    private TextView installsText;
    ImageView rateButton, startButton, recordButton, shareButton;
    String appPackage;
    RelativeLayout adsLayout;
    private RelativeLayout adContainer;
    private CircleImageView promoButtonImage;
    private TextView promoButtonText;
    ImageView adsImage, promoAdImage;
    RelativeLayout promoLayout;
    /**
     * Same object as this. It is kept so the anonymous listeners below can pass the activity,
     * because inside them this refers to the listener.
     */
    private Home_Activity homeActivity;
    /**
     * Index into homeAds of the promo slide now on screen. slideRunnable advances it, applyAdList
     * resets it when the list shrinks, and the llPromo click opens its link.
     */
    private int currentIndex = 0;
    /**
     * Built while the framework constructs the activity on the main thread, so slideRunnable runs
     * there and may touch views.
     */
    private final Handler handler = new Handler();
    /**
     * True while a slideRunnable chain is posted. It stops onResume from starting a second chain
     * and makes a pending run stop after onPause clears it.
     */
    private boolean slideRunning = false;
    /**
     * Built in onResume and used by the two button handlers and showUpdateDialog. It stays null
     * until an update is reported.
     */
    private AlertDialog updateDialog;
    private RelativeLayout adViewLayout;
    private ImageView adImage;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // On Android 6.0 and later the storage and audio permissions are requested at runtime with
        // request code 101. Older versions grant them at install.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            requestPermissions(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO},101);
        // The no-title feature has to be requested before setContentView, or the window rejects
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AdsConfig.initialize(this, savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);
        AppController.prepareAds();
        AppController.startAds();
        homeActivity = Home_Activity.this;
        appPackage = getPackageName();
        adContainer = findViewById(R.id.adView);
        rateButton = findViewById(R.id.rate);
        startButton= findViewById(R.id.start);
        recordButton=findViewById(R.id.rec);
        shareButton= findViewById(R.id.share);
        // The share text carries the store page of this app's fixed package id, not
        // getPackageName.
        shareButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Any exception while building or starting the chooser is swallowed, so a failed
                // share just does nothing.
                try
                {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    String shareText = "\nLet me recommend you this application\n\n";
                    shareText += "https://play.google.com/store/apps/details?id=com.obnovex.mixpad.scripto.launchpad\n\n";
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                }
                catch (Exception e)
                {
                }
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage)));
            }
        });
        startButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // When offline, no ad is attempted and the start counter is left unchanged, so the
                // next online tap resumes the rotation where it stopped.
                if(ConnectionChecker.isConnected())
                {
                    // Rotates between AdMob, in-house full screen and StartApp ads before opening the pad
                    switch(AdsConfig.startCounter)
                    {
                        case 0:
                            // The pad opens both when the AdMob interstitial is closed and when it
                            // fails to load, so the user always moves on. Other callbacks do not
                            // navigate.
                            AdsConfig.showAdMobInterstitial(new com.google.android.gms.ads.AdListener()
                            {
                                @Override
                                public void onAdClosed() {  startActivity(new Intent(getApplicationContext(),MainActivity.class));}
                                @Override public void onAdFailedToLoad(int errorCode)
                                {  startActivity(new Intent(getApplicationContext(),MainActivity.class));}
                            });
                            break;
                        case 1:
                            // A null fullScreenAds means no in-house list has been applied yet, so
                            // the pad opens at once with no ad.
                            if(AdsHolder.fullScreenAds!=null)
                            {
                                // fullScreenType picks one of three in-house layouts and then
                                // moves on. For type 3 it is set to 0 before the increment, so the
                                // sequence runs 1, 2, 3, 1. The chosen activity returns through
                                // onActivityResult with request code 100.
                                if(AdsConfig.fullScreenType==1)
                                {
                                    startActivityForResult(new Intent(Home_Activity.this, FullScreenAdBasic.class).putExtra("resultCode", 100),100);
                                }
                                else if(AdsConfig.fullScreenType==2) {
                                    startActivityForResult(new Intent(Home_Activity.this, FullScreenAdGradient.class).putExtra("resultCode", 100), 100);
                                }else if(AdsConfig.fullScreenType==3) {
                                    AdsConfig.fullScreenType = 0;
                                    startActivityForResult(new Intent(Home_Activity.this, FullScreenAdRoundRect.class).putExtra("resultCode", 100), 100);
                                }
                                AdsConfig.fullScreenType++;

                            }else{
                                startActivity(new Intent(getApplicationContext(),MainActivity.class));
                            }
                            break;
                        case 2:
                            // The StartApp ad opens the pad when it is hidden or when it is not
                            // displayed. A click or a display alone does not navigate.
                            AdsConfig.showStartAppAd(homeActivity, StartAppAd.AdMode.AUTOMATIC, new AdDisplayListener()
                            {
                                @Override
                                public void adHidden(com.startapp.android.publish.adsCommon.Ad ad)
                                {
                                    startActivity(new Intent(getApplicationContext(),MainActivity.class));
                                }

                                @Override
                                public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad)
                                {
                                    startActivity(new Intent(getApplicationContext(),MainActivity.class));
                                }

                                @Override
                                public void adClicked(com.startapp.android.publish.adsCommon.Ad ad)
                                {

                                }

                                @Override
                                public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad)
                                {

                                }
                            });
                            break;
                        default:
                            // Reached only if startCounter holds a value outside 0 to 2. The pad
                            // opens without an ad.
                            startActivity(new Intent(getApplicationContext(),MainActivity.class));
                            break;
                    }
                    // The counter advances after every online tap, whatever branch ran, and wraps
                    // after 2. For example, 2 becomes 3, which is reset to 0, so the next tap uses
                    // AdMob again.
                    AdsConfig.startCounter++;
                    if(AdsConfig.startCounter >2){
                        AdsConfig.startCounter=0;
                    }
                }else{
                    startActivity(new Intent(getApplicationContext(),MainActivity.class));
                }
            }
        });
        // Mirrors the start button, but it leads to RecordsWindow, uses the Facebook interstitial
        // in slot 0 and recordCounter, and in-house ads come back with request code 200.
        recordButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (ConnectionChecker.isConnected())
                {
                    switch (AdsConfig.recordCounter)
                    {
                        case 0:
                            // The Facebook interstitial is shown only if it has already loaded.
                            // Otherwise the records screen opens directly, and the counter still
                            // advances past slot 0.
                            if(AdsConfig.interstitialAd.isAdLoaded()){
                                AdsConfig.showFacebookInterstitial(new InterstitialAdListener()
                                {
                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {startActivity(new Intent(getApplicationContext(),RecordsWindow.class));}

                                    @Override
                                    public void onError(Ad ad, AdError adError) {startActivity(new Intent(getApplicationContext(),RecordsWindow.class));}

                                    @Override
                                    public void onAdClicked(Ad ad) {}

                                    @Override
                                    public void onAdLoaded(Ad ad) {}

                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {}

                                    @Override
                                    public void onLoggingImpression(Ad ad) {}
                                });
                            }else{
                                startActivity(new Intent(getApplicationContext(),RecordsWindow.class));
                            }
                            break;
                        case 1:
                            if(AdsHolder.fullScreenAds!=null)
                            {
                                // This uses the same shared fullScreenType as the start button, so
                                // the two buttons together step through the three layouts.
                                // Example: start shows type 1, then record shows type 2.
                                if(AdsConfig.fullScreenType==1)
                                {
                                    startActivityForResult(new Intent(Home_Activity.this, FullScreenAdBasic.class).putExtra("resultCode", 200), 200);
                                }
                                else if(AdsConfig.fullScreenType==2) {
                                    startActivityForResult(new Intent(Home_Activity.this, FullScreenAdGradient.class).putExtra("resultCode", 200), 200);
                                }else if(AdsConfig.fullScreenType==3) {
                                    AdsConfig.fullScreenType = 0;
                                    startActivityForResult(new Intent(Home_Activity.this, FullScreenAdRoundRect.class).putExtra("resultCode", 200), 200);
                                }
                                AdsConfig.fullScreenType++;

                            }else{
                                startActivity(new Intent(getApplicationContext(),RecordsWindow.class));
                            }
                            break;
                        case 2:
                            AdsConfig.showStartAppAd(homeActivity, StartAppAd.AdMode.AUTOMATIC, new AdDisplayListener()
                            {
                                @Override
                                public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                                   startActivity(new Intent(getApplicationContext(), RecordsWindow.class));
                                }

                                @Override
                                public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                                    startActivity(new Intent(getApplicationContext(), RecordsWindow.class));
                                }
                                @Override
                                public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {
                                }
                                @Override
                                public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                                }
                            });
                            break;
                        default:
                            startActivity(new Intent(getApplicationContext(), RecordsWindow.class));
                            break;
                    }
                    AdsConfig.recordCounter++;
                    if (AdsConfig.recordCounter > 2) {
                        AdsConfig.recordCounter = 0;
                    }
                } else {
                    startActivity(new Intent(getApplicationContext(), RecordsWindow.class));
                }
            }
        });
        // The two animations start each other when they end, so the ad area pulses in an endless
        // zoom-in, zoom-out loop. The listeners are attached right after the first start, before
        // its first end event can fire.
        final Animation zoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out_img_animation);
        final Animation zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in_img_animation);
        adViewLayout = findViewById(R.id.llAdView);
        adImage = findViewById(R.id.imgAd);
        adImage.setOnClickListener(this);
        adViewLayout.startAnimation(zoomIn);
        zoomIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
            @Override
            public void onAnimationEnd(Animation animation) {
               adViewLayout.startAnimation(zoomOut);
            }
        });
        zoomOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                adViewLayout.startAnimation(zoomIn);
            }
        });
        adsLayout = findViewById(R.id.rl_ads);
        adsImage = findViewById(R.id.iv_ads);
        promoLayout= findViewById(R.id.llPromo);
        promoLayout.setOnClickListener(this);
        promoButtonText= findViewById(R.id.promo_button_text);
        promoButtonImage= findViewById( R.id.promo_button_image);
        promoAdImage = findViewById(R.id.imgPromoAd);
        // With home promo ads already held, for example from an earlier launch in the same
        // process, the first slide appears at once. Otherwise the promo button, the promo image
        // and the ads row are hidden until slideRunnable finds ads.
        if (AdsHolder.adsResponse != null && AdsHolder.adsResponse.homeAds != null && AdsHolder.adsResponse.homeAds.size() != 0)
        {
            String url = "http://promo.example/"+ AdsHolder.adsResponse.homeAds.get(currentIndex).imageUrl;
            Picasso.with(getApplicationContext()).load(url).into(promoButtonImage);
            promoButtonText.setText(AdsHolder.adsResponse.homeAds.get(currentIndex).title);
        }  else
        {
            promoLayout.setVisibility(View.GONE);
            promoAdImage.setVisibility(View.GONE);
            adsLayout.setVisibility(View.INVISIBLE);
        }
        promoButtonText= findViewById(R.id.promo_button_text);
        promoButtonImage= findViewById( R.id.promo_button_image);
        promoAdImage = findViewById(R.id.imgPromoAd);
        appIconBanner= findViewById(R.id.imgAppIconbanner);
        appIconBanner.setOnClickListener(this);
        appNameText= findViewById(R.id.txtAppNamebanner);
        appNameText.setOnClickListener(this);
        descriptionText= findViewById(R.id.txtDescriptionbanner);
        descriptionText.setOnClickListener(this);
        installButton= findViewById(R.id.btnInstall2);
        installButton.setOnClickListener(this);
        ratingText= findViewById(R.id.txtRatingbanner);
        ratingText.setOnClickListener(this);
        installsText= findViewById(R.id.txtInstallsbanner);
        installsText.setOnClickListener(this);
        bannerLayout= findViewById(R.id.qctbanner);
        bannerLayout.setOnClickListener(this);
        // The same check runs again, this time to switch the placeholder image. It is hidden while
        // promo slides exist. With no slides it is shown, the promo views are hidden and the label
        // falls back to the ad string.
        if (AdsHolder.adsResponse != null && AdsHolder.adsResponse.homeAds != null && AdsHolder.adsResponse.homeAds.size() != 0)
        {
            String url = "http://promo.example/"+ AdsHolder.adsResponse.homeAds.get(currentIndex).imageUrl;
            Picasso.with(getApplicationContext()).load(url).into(promoButtonImage);
            promoButtonText.setText(AdsHolder.adsResponse.homeAds.get(currentIndex).title);
            adsImage.setVisibility(View.GONE);
        }  else
        {
            adsImage.setVisibility(View.VISIBLE);
            promoLayout.setVisibility(View.GONE);
            promoButtonText.setText(getString(R.string.ad));
            promoAdImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            // Offline, or before any ad data is held, the pulsing promo image area is hidden.
            if (ConnectionChecker.isConnected())
            {
                if (AdsHolder.adsResponse != null)
                {
                    // Each resume takes the next full-screen ad for the banner and wraps adIndex
                    // at the end of the list. With 3 ads the indices go 0, 1, 2, 0.
                    currentAd = AdsHolder.fullScreenAds.get(AdsConfig.adIndex);
                    AdsConfig.adIndex++;
                    if (AdsConfig.adIndex == AdsHolder.fullScreenAds.size())
                    {
                        AdsConfig.adIndex = 0;
                    }

                    // An ad without an image hides the whole banner. Empty title or description
                    // fields just keep the text already there.
                    if(!currentAd.imageUrl.isEmpty()){
                        String iconUrl = "http://promo.example/"+ currentAd.imageUrl;
                        Picasso.with(getApplicationContext()).load(iconUrl).into(appIconBanner);
                    }else{
                        bannerLayout.setVisibility(View.GONE);
                    }

                    if(!currentAd.title.isEmpty()) {
                        appNameText.setText(currentAd.title);
                    }
                    ratingText.setText(currentAd.rating);
                    installsText.setText(currentAd.installs);
                    // The description is split on literal dots (the regex escapes the dot). For
                    // example, "Fast pads. Free." shows "Fast pads".
                    if(!currentAd.description.isEmpty()) {
                        // Only the first sentence of the description is shown
                        String[] sentences = currentAd.description.split("\\.");
                        if (!sentences[0].isEmpty()){
                            descriptionText.setText(sentences[0]);
                        }
                    }
                    // promoIndex is advanced before it is used, so with 3 home ads and an index of
                    // 0 the image shows ad 1. A click on imgAd reads the same index, so it opens
                    // the ad on screen.
                    if(AdsHolder.adsResponse.homeAds != null && AdsHolder.adsResponse.homeAds.size()>0){
                        AdsConfig.promoIndex++;
                        if (AdsConfig.promoIndex == AdsHolder.adsResponse.homeAds.size())
                        {
                            AdsConfig.promoIndex = 0;
                        }
                        adViewLayout.setVisibility(View.VISIBLE);
                        String url = "http://promo.example/"+ AdsHolder.adsResponse.homeAds.get(AdsConfig.promoIndex).imageUrl;
                        Picasso.with(getApplicationContext()).load(url).into(adImage);
                    }else{
                        adViewLayout.setVisibility(View.GONE);
                    }
                } else
                {
                    adViewLayout.setVisibility(View.GONE);
                }
            } else
            {
                adViewLayout.setVisibility(View.GONE);
            }

            // The slide loop starts only when it is not already running and promo ads exist.
            // Clearing the handler first leaves at most one pending slideRunnable after the post.
            if ((AdsHolder.adsResponse != null) && !slideRunning && (AdsHolder.adsResponse.homeAds != null && AdsHolder.adsResponse.homeAds.size() != 0))
            {
                handler.removeCallbacks(slideRunnable);
                // Passing null removes every callback and message on this handler, not only
                // slideRunnable.
                handler.removeCallbacksAndMessages(null);
                slideRunning = true;
                handler.postDelayed(slideRunnable, 4000);
            }
        } catch (Exception ignored)
        {
        }
        // The dialog is built only while the update flag from applyAdList is set and
        // AdDialogState.shown is still false. Once shown, later resumes skip it.
        if (AdsConfig.updateAvailable && !AdDialogState.shown)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("New Version " + AdsConfig.newVersion + " Available");
            builder.setMessage(getResources().getString(R.string.getUpdateData));
            builder.setPositiveButton("Update", this::onUpdateClicked);
            builder.setNegativeButton("No Thanks", this::onLaterClicked);
            try
            {
                updateDialog = builder.create();
                // onResume already runs on the main thread, so this runs the show step right away.
                // The dialog appears only when updateDialog was created.
                runOnUiThread(() -> showUpdateDialog());
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Stopping uses the same homeAds condition that starts the loop in onResume.
        if ((AdsHolder.adsResponse != null) && (AdsHolder.adsResponse.homeAds != null && AdsHolder.adsResponse.homeAds.size() != 0))
        {
            handler.removeCallbacks(slideRunnable);
            handler.removeCallbacksAndMessages(null);
            slideRunning = false;
        }
    }

    // Banner fallback chain: Facebook -> AdMob -> in-house promo -> StartApp
    private void showAds(boolean facebook, boolean admob, boolean promo, boolean startApp) {
        // Each failure callback calls showAds again with only the next flag set, moving down the
        // chain. For example, a Facebook error loads AdMob, and an AdMob load failure moves to the
        // in-house promo.
        try {
            if (facebook) {
                // Network banners hide the in-house banner layout and are added to adContainer.
                // onStop clears that container, so banners do not pile up over repeated starts.
                bannerLayout.setVisibility(View.GONE);
                adContainer.addView(AdsConfig.loadFacebookBanner(homeActivity, new AdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError error) {
                        showAds(false, true, false, false);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                }));

            } else if (admob) {
                bannerLayout.setVisibility(View.GONE);
                adContainer.addView(AdsConfig.loadAdMobBanner(homeActivity, new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        showAds(false, false, true, false);
                    }
                }));

            } else if (promo) {
                // The in-house banner needs held ad data and otherwise falls through to StartApp.
                // This branch only shows the layout and pulses the install button; onResume fills
                // the text and image.
                if (AdsHolder.adsResponse != null) {
                    bannerLayout.setVisibility(View.VISIBLE);
                    adContainer.setVisibility(View.VISIBLE);
                    final Animation zoomOut = AnimationUtils.loadAnimation(this, R.anim.zoomout_animation);
                    final Animation zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoomin_animation);
                    installButton.startAnimation(zoomIn);
                    zoomIn.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            installButton.startAnimation(zoomOut);
                        }
                    });
                    zoomOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            installButton.startAnimation(zoomIn);
                        }
                    });

                } else {
                    showAds(false, false, false, true);
                }
            } else if (startApp) {
                bannerLayout.setVisibility(View.GONE);
                adContainer.addView(AdsConfig.loadStartAppBanner(homeActivity));
            }
        } catch (Exception ignored) {
            // Any exception while building a banner hides the whole ad container.
            adContainer.setVisibility(View.GONE);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The result code is not checked. After an in-house ad, request 100 always opens the pad
        // and request 200 always opens the records screen, however the ad screen closed.
        if(requestCode == 100)
        {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }if(requestCode == 200){
            startActivity(new Intent(getApplicationContext(), RecordsWindow.class));
        }
    }
    @Override
    public void onStart()
    {
        super.onStart();
        if (ConnectionChecker.isConnected())
        {
            // The request is asynchronous, so the onResume that follows on first launch usually
            // still sees the ads held before this request.
            ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
            Call<ResponseBody> call = apiInterface.getHomeAdsData(getPackageName());
            call.enqueue(new Callback<ResponseBody>()
            {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
                {
                    {
                        try
                        {
                            // A response without a body triggers neither the parse nor the cache
                            // fallback, so the ads already held stay in place.
                            if (response.body() != null)
                            {
                                String jsonData = response.body().string();
                                AdsHolder.adsResponse = new Gson().fromJson(jsonData, AdsResponse.class);
                                if(AdsHolder.adsResponse != null)
                                {
                                    // The list is applied first, and the JSON is written to the
                                    // cache only once it parsed into a non-null response.
                                    applyAdList();
                                    AdsCache.save(AdsCache.cacheFile(Home_Activity.this), jsonData);
                                }else{
                                    // Gson returns null for an empty body. The promo image is then
                                    // hidden and the cached copy is tried.
                                    adViewLayout.setVisibility(View.GONE);
                                    loadLocalAds();
                                }
                            }
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                            // A parse or read error also falls back to the cached copy.
                            loadLocalAds();
                        }
                    }
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t)
                {
                    try
                    {
                        t.printStackTrace();
                    } catch (Exception ignored)
                    {
                    }
                    // Network failures load the cached copy. Its data shows from the next onResume
                    // on.
                    loadLocalAds();
                }
            });
        } else
        {
            adViewLayout.setVisibility(View.GONE);
            loadLocalAds();
        }
        try
        {
            if (ConnectionChecker.isConnected())
            {
                // The banner chain starts from Facebook on each online start. Offline, the ad
                // container is hidden.
                showAds(true, false, false, false);
            } else
            {
                adContainer.setVisibility(View.GONE);
            }
        } catch (Exception ignored)
        {
        }
    }

    // Falls back to the ads JSON cached from the last successful request
    private void loadLocalAds()
    {
        {
            // Reads the cache file line by line, adding a newline after each line, then parses the
            // whole text with Gson. If the file does not exist yet, FileNotFoundException leaves
            // the held ads as they were.
            BufferedReader br = null;
            try
            {
                br = new BufferedReader(new FileReader(AdsCache.cacheFile(this)));
                StringBuilder sb = new StringBuilder();
                String line = null;
                try
                {
                    // A read error logs and leaves line as it was. At the start, line is still
                    // null, so the loop is skipped.
                    line = br.readLine();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }

                while (line != null)
                {
                    sb.append(line);
                    sb.append("\n");
                    try
                    {
                        line = br.readLine();
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
                // An empty file makes Gson return null, so applyAdList runs only when some JSON
                // was read.
                AdsHolder.adsResponse = new Gson().fromJson(sb.toString(), AdsResponse.class);
                if(AdsHolder.adsResponse!=null){
                    applyAdList();
                }
            } catch (FileNotFoundException e)
            {
                e.printStackTrace();
            } finally
            {
                if (br != null)
                {
                    try
                    {
                        br.close();
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    /**
     * fullScreenAds is replaced only by a non-empty list. An empty or missing list in a new
     * response keeps the previously held ads. An index past the end of its new, shorter list
     * starts again from the first ad.
     */
    private void applyAdList()
    {
        if (AdsHolder.adsResponse.fullScreenAds != null && AdsHolder.adsResponse.fullScreenAds.size() != 0)
        {
            AdsHolder.fullScreenAds = AdsHolder.adsResponse.fullScreenAds;
            if (AdsConfig.adIndex >= AdsHolder.fullScreenAds.size()) AdsConfig.adIndex = 0;
        }
        // A missing homeAds list counts as size 0, which resets both promo indices to 0.
        int homeAdCount = AdsHolder.adsResponse.homeAds == null ? 0 : AdsHolder.adsResponse.homeAds.size();
        if (currentIndex >= homeAdCount) currentIndex = 0;
        if (AdsConfig.promoIndex >= homeAdCount) AdsConfig.promoIndex = 0;
        try
        {
            // An update counts as available when the server's version code is above the installed
            // one; for example, 12 against 11 sets the flag. newVersion is copied even when no
            // update is available. If the package lookup throws, both keep their previous values.
            AdsConfig.updateAvailable = AdsHolder.adsResponse.latestVersionCode > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            AdsConfig.newVersion = AdsHolder.adsResponse.latestVersionName;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        try {
            // Removing the banners added by showAds lets the next onStart add a fresh one without
            // stacking them.
            adContainer.removeAllViews();
        } catch (Exception ignored) {
        }
    }

    private void onUpdateClicked(DialogInterface dialog, int which) {
        if (updateDialog != null) updateDialog.dismiss();
        // Opens this app's own package through AdsLauncher, the same helper used for ad links.
        AdsLauncher.openLink(homeActivity, getPackageName());
    }

    private void onLaterClicked(DialogInterface dialog, int which) {
        if (updateDialog != null) updateDialog.dismiss();
    }

    private void showUpdateDialog() {
        if (updateDialog != null) {
            updateDialog.show();
            // The flag is set only after show, so if updateDialog was never built, the dialog can
            // still appear on a later resume.
            AdDialogState.shown = true;
        }
    }
    private final Runnable slideRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Once onPause clears slideRunning, a run that is already queued returns without
            // reposting, which ends the chain.
            if (slideRunning)
            {
                currentIndex++;
                // Wraps the slide index at the list size. With 3 ads, 2 goes to 3 and is reset to
                // 0. With no ads, it is reset to 0 and the ads row is hidden.
                if(AdsHolder.adsResponse != null && AdsHolder.adsResponse.homeAds != null && AdsHolder.adsResponse.homeAds.size() != 0)
                {
                    if (currentIndex == AdsHolder.adsResponse.homeAds.size())
                    {
                        currentIndex = 0;
                    }
                }else{
                    currentIndex =0;
                }
                if (AdsHolder.adsResponse != null && AdsHolder.adsResponse.homeAds != null && AdsHolder.adsResponse.homeAds.size() != 0)
                {
                    try {
                        // Every successful tick makes the promo row visible and swaps the
                        // placeholder for the slide, undoing the hiding done in onCreate.
                        promoLayout.setVisibility(View.VISIBLE);
                        adsImage.setVisibility(View.GONE);
                        promoAdImage.setVisibility(View.VISIBLE);
                        adsLayout.setVisibility(View.VISIBLE);
                        String url = "http://promo.example/"+ AdsHolder.adsResponse.homeAds.get(currentIndex).imageUrl;
                        Picasso.with(getApplicationContext()).load(url).into(promoButtonImage);
                        promoButtonText.setText(AdsHolder.adsResponse.homeAds.get(currentIndex).title);
                    } catch (OutOfMemoryError e)
                    {
                        e.printStackTrace();
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }else{
                    adsLayout.setVisibility(View.INVISIBLE);
                }
                // Reposted through handler, so the removeCallbacks calls in onPause cancel it.
                handler.postDelayed(this, 4000);
            }
        }
    };
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Opens the promo ad on screen, then advances promoIndex and wraps it at the list
            // size. Any failure, such as missing ad data, is logged and ignored.
            case R.id.imgAd:
                try
                {
                    AdsLauncher.openLink(this, AdsHolder.adsResponse.homeAds.get(AdsConfig.promoIndex).link);
                    AdsConfig.promoIndex++;
                    if (AdsConfig.promoIndex == AdsHolder.adsResponse.homeAds.size())
                    {
                        AdsConfig.promoIndex = 0;
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case R.id.llPromo:
                // Offline taps only show a toast. Online, the current slide's link opens. With no
                // slides, the developer page opens instead.
                if(ConnectionChecker.isConnected()){
                    if (AdsHolder.adsResponse != null && AdsHolder.adsResponse.homeAds != null && AdsHolder.adsResponse.homeAds.size() != 0) {
                        AdsLauncher.openLink(this, AdsHolder.adsResponse.homeAds.get(currentIndex).link);
                    } else {
                        // The developer id is replaced only when the first developer entry has a
                        // non-empty title. Otherwise the value already in DeveloperConfig is used.
                        if ((AdsHolder.adsResponse != null) && (AdsHolder.adsResponse.developers != null && AdsHolder.adsResponse.developers.size() != 0)) {
                            if (!TextUtils.isEmpty(AdsHolder.adsResponse.developers.get(0).title))
                                DeveloperConfig.developerId = AdsHolder.adsResponse.developers.get(0).title;
                        }
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + DeveloperConfig.developerId)));
                    }
                }else{
                    Toast.makeText(this,getString(R.string.no_internet_message),Toast.LENGTH_SHORT).show();
                }
                break;
            // Every view of the in-house banner opens the same link, that of the ad chosen in
            // onResume.
            case R.id.imgAppIconbanner:
            case R.id.txtAppNamebanner:
            case R.id.txtDescriptionbanner:
            case R.id.btnInstall2:
            case R.id.txtRatingbanner:
            case R.id.txtInstallsbanner:
            case R.id.qctbanner:
                if (currentAd != null) AdsLauncher.openLink(this, currentAd.link);
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        if(ConnectionChecker.isConnected())
        {
            // The exit dialog appears only when online and an in-house full-screen list is held.
            // Otherwise back acts as usual and closes the activity.
            if (AdsHolder.fullScreenAds != null )
            {
                ExitDialog dialog = new ExitDialog(this);
                dialog.dialog.show();
            } else{super.onBackPressed();}
        }else{
            super.onBackPressed();
        }
    }
}
