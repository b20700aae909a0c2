/*
 * Lazily builds one shared Retrofit. Its base URL is read from the ads.baseUrl system property,
 * with a fixed default when the property is unset. The property is read only on the first call, so
 * it must be set before the first fetch, as AdsServer.start does.
 */
package com.obnovex.mixpad.scripto.launchpad.Ads.rest;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;

public class RetrofitClient
{
    /** The system property that points the app at its ads server. */
    public static final String BASE_URL_PROPERTY = "ads.baseUrl";
    private static Retrofit retrofit;

    public static Retrofit getClient()
    {
        if (retrofit == null)
        {
            // Callbacks come on the main thread, as they do on a device.
            Handler main = new Handler(Looper.getMainLooper());
            // No converter is added, so interface methods can only return raw bodies such as
            // ResponseBody.
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty(BASE_URL_PROPERTY, "http://promo.example/"))
                    .callbackExecutor(main::post)
                    .build();
        }
        // Later calls return the first instance, even if the property has changed since.
        return retrofit;
    }
}
