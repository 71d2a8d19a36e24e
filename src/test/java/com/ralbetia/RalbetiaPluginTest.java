/*
 * Tests RalbetiaPlugin's Unity calls against a local JDK HttpServer, whose address is handed to
 * the plug-in through the ralbetia.server system property. The handler records each request's
 * path, query and sdk_version header. It answers with the status and body the test set just before
 * the call. Results reach the test as lines in the Unity log, read by sleeping and idling the main
 * looper. A fetched ad is shown by starting RalbetiaActivity, and the show result is reported only
 * once that screen is destroyed.
 */
package com.ralbetia;

import static com.belrofen.Logs.of;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belrofen.plumber.PlumberActivity;
import com.ralbetia.unity.RalbetiaPlugin;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Constructor;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RalbetiaPluginTest {

    /**
     * Every fetch query must start with this fixed part; app, user and option parameters are
     * appended after it.
     */
    private static final String QUERY = "/adpick/media.json?src=placement-5&device_platform=android&format=interstitial&sdk_version=2.9";

    private final List<String> requests = new CopyOnWriteArrayList<String>();
    /**
     * Volatile because the server handler reads status and body on its own thread.
     */
    private volatile int status;
    private volatile String body;
    private HttpServer server;
    private PlumberActivity activity;
    private RalbetiaPlugin plugin;

    @Before
    public void startServerAndGame() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below for the property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery()
                    + " sdk_version:" + exchange.getRequestHeaders().getFirst("sdk_version"));
            // body is read on the server thread when the request arrives, so fetch must set it
            // before calling the plug-in.
            byte[] answer = body.getBytes("UTF-8");
            // The length is the byte count of the UTF-8 body, not the string length.
            exchange.sendResponseHeaders(status, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        // The property must be set before the plug-in's first request, and stopServer clears it
        // again.
        System.setProperty("ralbetia.server", "http://127.0.0.1:" + server.getAddress().getPort());
        activity = Robolectric.buildActivity(PlumberActivity.class).setup().get();
        // Unity makes the plug-in through its package-private constructor.
        Constructor<RalbetiaPlugin> constructor = RalbetiaPlugin.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        plugin = constructor.newInstance();
        RalbetiaInterstitial.reset();
    }

    @After
    public void stopServer() {
        System.clearProperty("ralbetia.server");
        server.stop(0);
    }

    /** Runs the main looper until Unity has got its next message, and returns that message. */
    private String nextUnityMessage() throws InterruptedException {
        int count = of("Unity").size();
        // The answer may need both time and a main-looper pass to arrive, so this waits up to 250
        // rounds of 20 ms, about 5 seconds; if no line appears, get(count) throws.
        for (int i = 0; i < 250 && of("Unity").size() == count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return of("Unity").get(count);
    }

    private String fetch(int status, String body, String userOptions) throws InterruptedException {
        this.status = status;
        this.body = body;
        // userOptions is JSON whose entries are appended as query parameters, so {"level":"3"}
        // adds &level=3.
        plugin.fetchInterstitialAd("placement-5", userOptions);
        return nextUnityMessage();
    }

    @Test
    public void fetchedInterstitialIsRequestedWithTheIdsAndShown() throws Exception {
        plugin.registerApp("key-1");
        plugin.setUserId("u-9");
        plugin.setAdvertisingId("ad-2", true);
        assertEquals("RalbetiaGameObject.fetchInterstitialAdResponse(OK)",
                fetch(200, "{\"status\":\"available\",\"url\":\"http://ads.test/a1\"}", "{\"level\":\"3\"}"));
        // The query is the fixed part, then app key, user id, advertising id and limit flag, then
        // the user options; sdk_version is also sent as a header.
        assertEquals(List.of(QUERY + "&app_key=key-1&user_id=u-9&advertising_id=ad-2&limit_ad_tracking=true&level=3 sdk_version:2.9"), requests);

        plugin.showInterstitialAd("placement-5", null);
        Intent screen = shadowOf(activity).getNextStartedActivity();
        assertEquals("placement-5", screen.getStringExtra(RalbetiaActivity.EXTRA_PLACEMENT_ID));
        assertEquals("http://ads.test/a1", screen.getStringExtra(RalbetiaActivity.EXTRA_URL));
        ActivityController<RalbetiaActivity> ad = Robolectric.buildActivity(RalbetiaActivity.class, screen).setup();
        // After setup the ad screen has not yet reported; the OK result appears only after finish
        // and destroy.
        assertFalse(of("Unity").contains("RalbetiaGameObject.showInterstitialAdResponse(OK)"));
        ad.get().finish();
        ad.pause().stop().destroy();
        assertTrue(of("Unity").contains("RalbetiaGameObject.showInterstitialAdResponse(OK)"));
    }

    @Test
    public void unavailableAnswersAndUnfetchedShowReportNotAvailable() throws Exception {
        String notAvailable = "RalbetiaGameObject.fetchInterstitialAdResponse(NotAvailable)";
        // Options that are not JSON must not stop the request, and a status other than available
        // gives NotAvailable.
        assertEquals(notAvailable, fetch(200, "{\"status\":\"none\"}", "not json"));
        assertTrue(requests.get(0).startsWith(QUERY));
        // A body without a status, and a 500 answer whose body is otherwise good, both count as
        // not available.
        assertEquals(notAvailable, fetch(200, "{}", null));
        assertEquals(notAvailable, fetch(500, "{\"status\":\"available\",\"url\":\"http://ads.test/a1\"}", null));

        plugin.showInterstitialAd("placement-5", null);
        // Index 3 follows the three fetch answers; showing after failed fetches reports
        // NotAvailable and starts no screen.
        assertEquals("RalbetiaGameObject.showInterstitialAdResponse(NotAvailable)", of("Unity").get(3));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rewardsShowAdsAndEventsReachUnityAndRalbetia() {
        plugin.enableRewardsCallback();
        // The test calls the static rewardListener directly; once the callback is enabled, the
        // placement and reward must reach Unity as JSON.
        Ralbetia.rewardListener.onFinished("placement-5", 25);
        plugin.showAds("placement-5", null);
        plugin.registerEvent("level_done");
        assertEquals(List.of("RalbetiaGameObject.rewardsCallback({\"placementId\":\"placement-5\",\"reward\":25})",
                "RalbetiaGameObject.adsViewDismissed(NotAvailable)"), of("Unity"));
        assertTrue(of("Ralbetia").contains("registerEvent level_done"));
    }
}
