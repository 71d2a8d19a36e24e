/*
 * Each public method is an entry point for Unity that forwards to Ralbetia, first turning a JSON
 * string of user options into a map where one is passed. Results come back asynchronously through
 * listeners, which pass a method name and a string payload to the Unity object via sendToUnity.
 * registerApp and enableRewardsCallback post their work to the UI thread of
 * UnityPlayer.currentActivity. The other methods call Ralbetia on whatever thread calls them.
 */
package com.ralbetia.unity;

import com.ralbetia.Ralbetia;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges Unity calls to the Ralbetia SDK and reports results back through messages to the Unity
 * object named "RalbetiaGameObject".
 */
public class RalbetiaPlugin {

    public static String VERSION = "1.0";
    /**
     * Points back to this object; the anonymous runnables and listeners reach log and sendToUnity
     * through it.
     */
    private RalbetiaPlugin instance;

    RalbetiaPlugin() {
        instance = this;
    }

    public void registerApp(final String securityKey) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                instance.log("registerApp Called");
                Ralbetia.registerApp(UnityPlayer.currentActivity, securityKey);
            } 
        });
    }

    /**
     * The listener stays registered with Ralbetia after this returns. Each reward reaches Unity as
     * rewardsCallback with a payload such as {"placementId":"p1","reward":5}.
     */
    public void enableRewardsCallback() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                instance.log("enableRewardsCallback Called");
                Ralbetia.setRewardListener(new Ralbetia.RewardListener() {
                        @Override
                        public void onFinished(String placementId, int reward) {
                            instance.log("rewardslListener called");
                            try {
                                JSONObject json = new JSONObject();
                                json.put("placementId", placementId);
                                json.put("reward", reward);
                                instance.sendToUnity("rewardsCallback", json.toString());
                            } catch (JSONException e) {
                                instance.log("JSON creation error");
                                instance.log(e.toString());
                            }
                        }
                    });
            } 
        });
    }
    
    /**
     * Runs on the calling thread, unlike registerApp.
     */
    public void registerEvent(String eventId) {
        Ralbetia.registerEvent(eventId);
    }

    public void setUserId(String userId) {
        instance.log("User ID: " + userId);
        Ralbetia.setUserId(userId);
    }
    
    public void setAdvertisingId(String advertisingId, boolean isLimitAdTrackingEnabled) {
        instance.log("Advertising ID: " + advertisingId);
        instance.log("isLimitAdTrackingEnabled: " + (isLimitAdTrackingEnabled ? "yes" : "no"));
        Ralbetia.setAdvertisingId(advertisingId, isLimitAdTrackingEnabled);
    }

    /**
     * Unity receives adsViewDismissed with the enum constant name, for example OK or NotAvailable,
     * as its string value.
     */
    public void showAds(String placementId, String userOptions) {
        final HashMap<String, String> newUserOptions = toHashMap(userOptions);
        Ralbetia.showAds(UnityPlayer.currentActivity, placementId, newUserOptions, new Ralbetia.RalbetiaListener() {
                        @Override
                        public void onFinished(Ralbetia.Status status) {
                            instance.sendToUnity("adsViewDismissed", status.name());
                        }
                    });
    }

    /**
     * No activity is passed here; the outcome arrives in Unity as fetchInterstitialAdResponse.
     */
    public void fetchInterstitialAd(String placementId, String userOptions) {
        final HashMap<String, String> newUserOptions = toHashMap(userOptions);
        Ralbetia.fetchInterstitialAd(placementId, newUserOptions, new Ralbetia.RalbetiaListener() {
                        @Override
                        public void onFinished(Ralbetia.Status status) {
                            instance.sendToUnity("fetchInterstitialAdResponse", status.name());
                        }
                    });
    }

    public void showInterstitialAd(String placementId, String userOptions) {
        final HashMap<String, String> newUserOptions = toHashMap(userOptions);
        Ralbetia.showInterstitialAd(UnityPlayer.currentActivity, placementId, newUserOptions, new Ralbetia.RalbetiaListener() {
                        @Override
                        public void onFinished(Ralbetia.Status status) {
                            instance.sendToUnity("showInterstitialAdResponse", status.name());
                        }
                    });
    }

    /**
     * Returns an empty map, never null, when the input is null. Every value is stringified, so
     * {"level":3,"vip":true} becomes level→"3" and vip→"true", and a nested object becomes its
     * JSON text. On malformed JSON the constructor throws, the stack trace is printed, and the
     * empty map is returned.
     */
    private HashMap<String, String> toHashMap(String userOptionsJson) {
        HashMap<String, String> newUserOptions = new HashMap<String, String>();

        if (userOptionsJson != null) {

            try {
                JSONObject obj = new JSONObject(userOptionsJson);
                Iterator<String> keys = obj.keys();
            
                while(keys.hasNext()) {
                    String key = keys.next();
                    newUserOptions.put(key, obj.get(key).toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            instance.log(userOptionsJson);
        }
        return newUserOptions;

    }

    /**
     * Delivers value to the method named methodName on the Unity object named RalbetiaGameObject,
     * so each name passed here must match a method on that object.
     */
    private void sendToUnity(String methodName, String value) {
        UnityPlayer.UnitySendMessage("RalbetiaGameObject", methodName, value);
    }

    private static final String LOG_TAG = "Ralbetia";
    private static final boolean RELEASE = true;

    /**
     * The body is empty, so every log call in this class discards its message.
     */
    void log(String msg) {}

}
