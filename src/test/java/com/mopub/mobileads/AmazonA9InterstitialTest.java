/*
 * Tests AmazonA9Interstitial as MoPub would make it, by class name through the factory. The
 * listener is a dynamic proxy that records every callback and asserts it arrives on the main
 * looper. Load failures must map the ad error codes to MoPub codes: a non-Activity context gives
 * INTERNAL_ERROR, NO_FILL stays NO_FILL, request and network errors become SERVER_ERROR, and
 * failures reported on a background thread are posted to the UI thread. The second test checks
 * that showInterstitial shows only a loaded ad, and that dismiss, collapse and invalidate each
 * drop the loaded ad.
 */
package com.mopub.mobileads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.InterstitialAd;
import com.belrofen.plumber.PlumberActivity;
import com.mopub.mobileads.CustomEventInterstitial.CustomEventInterstitialListener;
import com.mopub.mobileads.factories.CustomEventInterstitialFactory;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AmazonA9InterstitialTest {

    /** What MoPub heard, each call checked to come on the UI thread. */
    private final List<String> calls = new ArrayList<String>();

    private final CustomEventInterstitialListener listener = (CustomEventInterstitialListener) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {CustomEventInterstitialListener.class}, (proxy, method, args) -> {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                // Proxy passes null args for no-argument methods; otherwise the first argument is
                // taken as an enum, so onInterstitialFailed(NO_FILL) is recorded as
                // "onInterstitialFailed NO_FILL".
                calls.add(method.getName() + (args == null ? "" : " " + ((Enum<?>) args[0]).name()));
                return null;
            });

    /**
     * Field initializers run for each test instance, so every test gets a fresh activity and an
     * empty call list.
     */
    private final PlumberActivity activity = Robolectric.buildActivity(PlumberActivity.class).setup().get();

    private AmazonA9Interstitial create() throws Exception {
        CustomEventInterstitial custom = CustomEventInterstitialFactory.create(AmazonA9Interstitial.class.getName());
        return (AmazonA9Interstitial) custom;
    }

    @Test
    public void loadFailuresAreMappedOnTheUiThread() throws Exception {
        AmazonA9Interstitial interstitial = create();
        // An Application is not an Activity, and loading with it must fail with INTERNAL_ERROR.
        interstitial.loadInterstitial(RuntimeEnvironment.getApplication(), listener, Map.of(), Map.of());
        interstitial.loadInterstitial(activity, listener, Map.of(), Map.of());
        assertEquals(List.of("onInterstitialFailed INTERNAL_ERROR", "onInterstitialFailed NO_FILL"), calls);

        Thread amazon = new Thread(() -> {
            for (AdError.ErrorCode code : new AdError.ErrorCode[] {AdError.ErrorCode.REQUEST_ERROR,
                    AdError.ErrorCode.NETWORK_ERROR, AdError.ErrorCode.INTERNAL_ERROR}) {
                // These calls come from a thread other than the main one; if they reached the
                // listener directly, the proxy's looper assertion would fail there.
                interstitial.onAdFailedToLoad(null, new AdError(code));
            }
        });
        amazon.start();
        amazon.join();
        // After the join nothing new has been recorded; the three results appear only once the
        // main looper idles, with REQUEST_ERROR and NETWORK_ERROR mapped to SERVER_ERROR.
        assertEquals(2, calls.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onInterstitialFailed SERVER_ERROR", "onInterstitialFailed SERVER_ERROR",
                "onInterstitialFailed INTERNAL_ERROR"), calls.subList(2, 5));
    }

    @Test
    public void showsOnlyALoadedInterstitial() throws Exception {
        AmazonA9Interstitial interstitial = create();
        interstitial.loadInterstitial(activity, listener, Map.of(), Map.of());
        // Showing before any successful load must produce no callback.
        interstitial.showInterstitial();
        InterstitialAd ad = new InterstitialAd(activity);
        interstitial.onAdLoaded(ad, new AdProperties());
        interstitial.showInterstitial();
        interstitial.onAdDismissed(ad);
        interstitial.showInterstitial();
        interstitial.onAdLoaded(ad, new AdProperties());
        // A collapse is reported as onLeaveApplication and also drops the ad, so the next show
        // does nothing.
        interstitial.onAdCollapsed(ad);
        interstitial.showInterstitial();
        interstitial.onAdLoaded(ad, new AdProperties());
        // Invalidate reports nothing but still discards the loaded ad, so the last show is silent.
        interstitial.onInvalidate();
        interstitial.showInterstitial();
        assertEquals(List.of("onInterstitialFailed NO_FILL", "onInterstitialLoaded", "onInterstitialShown",
                "onInterstitialDismissed", "onInterstitialLoaded", "onLeaveApplication", "onInterstitialLoaded"), calls);
    }
}
