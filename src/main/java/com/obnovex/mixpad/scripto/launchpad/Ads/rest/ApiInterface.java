/*
 * The Retrofit interface for the ads fetch. The package name fills the path, so a fetch asks for
 * ads/<package>.json under the base URL, and the body comes back raw so the caller keeps its exact
 * text.
 */
package com.obnovex.mixpad.scripto.launchpad.Ads.rest;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ApiInterface
{
    @GET("ads/{packageName}.json")
    Call<ResponseBody> getHomeAdsData(@Path("packageName") String packageName);
}
