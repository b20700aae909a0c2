/*
 * A full-screen ad that differs from FullScreenAdBasic only in the gradient drawable that look()
 * returns.
 */
package com.obnovex.mixpad.scripto.launchpad.Ads.activity;

import com.obnovex.mixpad.scripto.launchpad.R;

/** The full-screen ad on a gradient background. */
public class FullScreenAdGradient extends FullScreenAdBasic
{
    @Override
    protected int look()
    {
        return R.drawable.ad_gradient;
    }
}
