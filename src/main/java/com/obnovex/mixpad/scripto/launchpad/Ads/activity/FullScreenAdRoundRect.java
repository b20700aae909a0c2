/*
 * A full-screen ad that differs from FullScreenAdBasic only in the round rect drawable that look()
 * returns.
 */
package com.obnovex.mixpad.scripto.launchpad.Ads.activity;

import com.obnovex.mixpad.scripto.launchpad.R;

/** The full-screen ad on a round rect background. */
public class FullScreenAdRoundRect extends FullScreenAdBasic
{
    @Override
    protected int look()
    {
        return R.drawable.ad_round_rect;
    }
}
