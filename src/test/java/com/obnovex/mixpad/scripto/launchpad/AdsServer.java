/*
 * A test helper that starts one MockWebServer per JVM on loopback. Each request gets the file
 * under stubs/ at its path, or answer when that is set, and a missing file gets a 404. Starting
 * the server also points RetrofitClient's base URL property at it. It must start before
 * getClient's first call, because that call caches its base URL.
 */
package com.obnovex.mixpad.scripto.launchpad;

import com.obnovex.mixpad.scripto.launchpad.Ads.rest.RetrofitClient;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Serves the files under stubs/ on 127.0.0.1, as the ads server would, and points the app at it. */
public class AdsServer
{
    /** The stand-in's ads JSON for this package. */
    public static final File ADS = new File("stubs/ads/com.obnovex.mixpad.scripto.launchpad.json");
    /** When set, what every request gets instead of the file. */
    public static volatile MockResponse answer;
    private static MockWebServer server;

    public static synchronized MockWebServer start() throws IOException
    {
        // The null check and synchronized make every test share one server, so its recorded
        // requests carry over from test to test.
        if (server == null)
        {
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher()
            {
                @Override
                public MockResponse dispatch(RecordedRequest request) throws InterruptedException
                {
                    // A request path such as /ads/com.obnovex.mixpad.scripto.launchpad.json maps
                    // to stubs/ads/com.obnovex.mixpad.scripto.launchpad.json, the ADS file.
                    File file = new File("stubs", request.getPath());
                    try
                    {
                        // answer is volatile because dispatch runs on the server's threads while
                        // tests set it on the test thread.
                        return answer != null ? answer : new MockResponse().setBody(Files.readString(file.toPath()));
                    } catch (IOException e)
                    {
                        return new MockResponse().setResponseCode(404);
                    }
                }
            });
            // Port 0 lets the OS pick a free port, which url("/") then reports.
            server.start(InetAddress.getByName("127.0.0.1"), 0);
            System.setProperty(RetrofitClient.BASE_URL_PROPERTY, server.url("/").toString());
        }
        return server;
    }
}
