/*
 * One static flag that keeps the update prompt from coming back once shown; the tests reset it
 * before each run.
 */
package com.obnovex.mixpad.scripto.launchpad.Ads.rest.model;

public class AdDialogState
{
    /** Whether the update prompt has been shown. */
    public static boolean shown = false;
}
