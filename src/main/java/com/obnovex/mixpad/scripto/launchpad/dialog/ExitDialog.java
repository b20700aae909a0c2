/*
 * Builds a title-less Dialog that shows the full-screen ad at AdsConfig.adIndex, with its image,
 * title and install button, next to yes and no buttons. The caller shows the dialog through the
 * public field. Yes dismisses the dialog and finishes the activity, and no only dismisses it. As
 * in FullScreenAdBasic, AdsHolder.fullScreenAds must be non-null and hold that index.
 */
package com.obnovex.mixpad.scripto.launchpad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovex.mixpad.scripto.launchpad.Ads.adsconfig.AdsConfig;
import com.obnovex.mixpad.scripto.launchpad.Ads.helper.AdsHolder;
import com.obnovex.mixpad.scripto.launchpad.Ads.helper.AdsLauncher;
import com.obnovex.mixpad.scripto.launchpad.Ads.rest.model.AdsResponse;
import com.obnovex.mixpad.scripto.launchpad.R;
import com.squareup.picasso.Picasso;

/** The exit prompt, with one in-house ad. */
public class ExitDialog
{
    public final Dialog dialog;

    public ExitDialog(final Activity activity)
    {
        dialog = new Dialog(activity);
        // requestWindowFeature has to come before setContentView, or the framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        final AdsResponse.AdItem ad = AdsHolder.fullScreenAds.get(AdsConfig.adIndex);
        // The image path goes after a fixed web base, the same one FullScreenAdBasic uses.
        Picasso.with(activity.getApplicationContext()).load("http://promo.example/" + ad.imageUrl).into((ImageView) dialog.findViewById(R.id.adImage));
        ((TextView) dialog.findViewById(R.id.adTitle)).setText(ad.title);
        dialog.findViewById(R.id.adInstall).setOnClickListener(v -> AdsLauncher.openLink(activity, ad.link));
        dialog.findViewById(R.id.exitYes).setOnClickListener(v ->
        {
            // The dialog is dismissed before its activity finishes, so its window does not outlive
            // the activity.
            dialog.dismiss();
            activity.finish();
        });
        dialog.findViewById(R.id.exitNo).setOnClickListener(v -> dialog.dismiss());
    }
}
