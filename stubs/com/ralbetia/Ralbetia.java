// Stand-in for the Ralbetia SDK's entry point: keeps the app, user and advertising ids that every
// request carries (ParamsBuilder), hands interstitials on to RalbetiaInterstitial and serves no
// other ad.
package com.ralbetia;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class Ralbetia {

    public enum Status { OK, NotAvailable }

    public interface RalbetiaListener extends RalbetiaInterstitial.Listener {
        void onFinished(Status status);
    }

    public interface RewardListener {
        void onFinished(String placementId, int reward);
    }

    static String appKey;
    static String userId;
    static String advertisingId;
    static boolean limitAdTracking;
    /** Called by the network's side when a reward is granted. */
    static RewardListener rewardListener;
    private static RalbetiaListener interstitialListener;

    public static void registerApp(Context context, String securityKey) {
        appKey = securityKey;
        Log.i("Ralbetia", "registerApp " + securityKey);
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setAdvertisingId(String id, boolean isLimitAdTrackingEnabled) {
        advertisingId = id;
        limitAdTracking = isLimitAdTrackingEnabled;
    }

    public static void registerEvent(String eventId) {
        Log.i("Ralbetia", "registerEvent " + eventId);
    }

    public static void setRewardListener(RewardListener listener) {
        rewardListener = listener;
    }

    public static void showAds(Activity activity, String placementId, Map<String, String> userOptions, RalbetiaListener listener) {
        Log.i("Ralbetia", "showAds " + placementId + ": none");
        listener.onFinished(Status.NotAvailable);
    }

    public static void fetchInterstitialAd(String placementId, Map<String, String> userOptions, RalbetiaListener listener) {
        RalbetiaInterstitial.fetch(placementId, null, userOptions, listener);
    }

    public static void showInterstitialAd(Activity activity, String placementId, Map<String, String> userOptions, RalbetiaListener listener) {
        Log.i("Ralbetia", "showInterstitialAd " + placementId);
        interstitialListener = listener;
        RalbetiaInterstitial.show(activity);
    }

    /**
     * Reports how the interstitial that was asked for last ended.
     */
    static void setStatus(Status status) {
        if (interstitialListener != null) {
            interstitialListener.onFinished(status);
        }
    }
}
