/*
 * Reports whether there is an active, connected network, and false when none is active. It reaches
 * the system service through AppController's Application instance instead of a passed Context.
 */
package com.obnovex.mixpad.scripto.launchpad.Ads.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obnovex.mixpad.scripto.launchpad.Ads.adsconfig.AppController;

public class ConnectionChecker
{
    public static boolean isConnected()
    {
        // Needs AppController.onCreate to have run, since getInstance is null before that.
        ConnectivityManager manager = (ConnectivityManager) AppController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
