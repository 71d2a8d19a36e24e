/*
 * Adapts an Amazon interstitial to MoPub's custom-event interstitial contract. loadInterstitial
 * creates an InterstitialAd bound to the calling Activity, registers this object as its listener
 * and starts loading. The SDK callbacks update the ready flag and forward results to the MoPub
 * listener, posting load outcomes to the UI thread. loadInterstitial must run before any callback,
 * since it sets the listener and activity those callbacks use.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdError.ErrorCode;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.InterstitialAd;

import java.util.Map;

public class AmazonA9Interstitial extends CustomEventInterstitial implements AdListener {
    private InterstitialAd interstitialAd;
    /**
     * Set true only in onAdLoaded; cleared on a new load, failure, dismissal, collapse and
     * invalidation, and it gates showInterstitial.
     */
    private boolean interstitialReady;
    private CustomEventInterstitialListener mInterstitialListener;
    /**
     * Used by the callbacks to reach the UI thread; stays null unless loadInterstitial received an
     * Activity.
     */
    private Activity parentActivity;

    public void loadInterstitial(Context context, CustomEventInterstitialListener customEventInterstitialListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        this.mInterstitialListener = customEventInterstitialListener;
        // A non-Activity context cannot host the ad, so the request fails at once with
        // INTERNAL_ERROR and nothing is loaded.
        if (context instanceof Activity) {
            this.parentActivity = (Activity) context;
            Log.d("AmazonA9Interstitial", "Request received for new interstitial.");
            AdRegistration.setAppKey("YOUR_AMAZON_APP_KEY");
            // Cleared before the new request so an earlier ad cannot be shown while this one
            // loads.
            this.interstitialReady = false;
            this.interstitialAd = new InterstitialAd(this.parentActivity);
            this.interstitialAd.setListener(this);
            this.interstitialAd.loadAd();
            return;
        }
        this.mInterstitialListener.onInterstitialFailed(MoPubErrorCode.INTERNAL_ERROR);
    }

    public void showInterstitial() {
        // When no ad is ready the call does nothing and no shown event is reported.
        if (this.interstitialReady) {
            Log.d("AmazonA9", "Showing AmazonA9 interstitial ad...");
            this.interstitialAd.showAd();
            this.mInterstitialListener.onInterstitialShown();
        }
    }

    public void onInvalidate() {
        this.interstitialReady = false;
    }

    public void onAdCollapsed(Ad ad) {
        // A collapse is reported to MoPub as the user leaving the application.
        this.mInterstitialListener.onLeaveApplication();
        this.interstitialReady = false;
    }

    public void onAdDismissed(Ad ad) {
        this.mInterstitialListener.onInterstitialDismissed();
        this.interstitialReady = false;
    }

    public void onAdExpanded(Ad ad) {
    }

    public void onAdFailedToLoad(Ad ad, final AdError error) {
        this.interstitialReady = false;
        // Error codes map as NO_FILL to NO_FILL, REQUEST_ERROR or NETWORK_ERROR to SERVER_ERROR,
        // INTERNAL_ERROR to INTERNAL_ERROR, and any other code to UNSPECIFIED.
        this.parentActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (error.getCode() == ErrorCode.NO_FILL) {
                    AmazonA9Interstitial.this.mInterstitialListener.onInterstitialFailed(MoPubErrorCode.NO_FILL);
                } else if (error.getCode() == ErrorCode.REQUEST_ERROR || error.getCode() == ErrorCode.NETWORK_ERROR) {
                    AmazonA9Interstitial.this.mInterstitialListener.onInterstitialFailed(MoPubErrorCode.SERVER_ERROR);
                } else if (error.getCode() == ErrorCode.INTERNAL_ERROR) {
                    AmazonA9Interstitial.this.mInterstitialListener.onInterstitialFailed(MoPubErrorCode.INTERNAL_ERROR);
                } else {
                    AmazonA9Interstitial.this.mInterstitialListener.onInterstitialFailed(MoPubErrorCode.UNSPECIFIED);
                }
            }
        });
    }

    public void onAdLoaded(Ad ad, AdProperties adProperties) {
        // Callbacks for ads that are not InterstitialAd instances are ignored, leaving the flag
        // false.
        if (ad instanceof InterstitialAd) {
            this.parentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    AmazonA9Interstitial.this.mInterstitialListener.onInterstitialLoaded();
                }
            });
            this.interstitialReady = true;
            this.interstitialAd = (InterstitialAd) ad;
        }
    }
}
