/*
 * Requests an interstitial ad over HTTP and caches the result in static fields that every caller
 * shares. fetch stores the placement, builds the query parameters and passes HttpTask a callback.
 * That callback sets url, expiry and available, then reports a status to the listener. show
 * launches RalbetiaActivity with the cached placement and URL, isAvailable checks that the cache
 * is still fresh, and reset clears it. A successful fetch response must arrive before show can
 * launch anything.
 */
package com.ralbetia;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class RalbetiaInterstitial {
    public interface Listener {
        public abstract void onFinished(Ralbetia.Status status);
    }

    /**
     * Moment after which a cached ad counts as stale; null until the first successful response and
     * again after reset.
     */
    static Date expiry;
    /**
     * Result of the latest response; isAvailable trusts it only while expiry lies in the future.
     */
    static Boolean available;
    static String url;
    /**
     * Set by every fetch call, even one whose request later fails, and left untouched by reset.
     */
    private static String placementId;

    public static void fetch(final String placementId, final String outcome, final Map<String, String> userOptions, final Listener listener) {
        SdkUtils.init();
        RalbetiaInterstitial.placementId = placementId;

        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("src", placementId));
        params.add(new BasicNameValuePair("device_platform", SdkUtils.devicePlatform()));
        params.add(new BasicNameValuePair("format", "interstitial"));
        if (outcome != null) {
            params.add(new BasicNameValuePair("action", outcome));
        }
        params.add(new BasicNameValuePair("sdk_version", "2.9"));
        ParamsBuilder.addDefaults(params);

        // User options are appended after the defaults, so a key that is already present gains a
        // second pair instead of replacing the first.
        if (userOptions != null) {
            for (Map.Entry<String, String> entry : userOptions.entrySet()) {
                params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
        }

        List<BasicNameValuePair> headers = new ArrayList<BasicNameValuePair>();
        headers.add(new BasicNameValuePair("sdk_version", "2.9"));
        final String requestName = "checkInterstitial: " + placementId;
        new HttpTask(requestName).execute(HttpTask.buildUrl("https://hs.ralbetia.net/adpick" + "/media.json", params), headers, new HttpTask.HttpCallback() {
            @Override
            public void onResponse(JSONObject result) {
                // A missing status or url field throws JSONException and lands in the catch block,
                // so the listener then gets NotAvailable even if the status said available.
                try {
                    Ralbetia.Status response;
                    if (result.getString("status").equals("available")) {
                        response = Ralbetia.Status.OK;
                        url = result.getString("url");
                        // Ten minutes ahead: 1000 ms × 60 × 10 = 600000 ms added to the current
                        // time.
                        expiry = new Date(new Date().getTime() + 1000 * 60 * 10);
                        available = true;
                    } else {
                        response = Ralbetia.Status.NotAvailable;
                        available = false;
                    }

                    if (listener != null) {
                        listener.onFinished(response);
                    }

                } catch (JSONException e) {
                    available = false;
                    if (listener != null) {
                        listener.onFinished(Ralbetia.Status.NotAvailable);
                    }
                }
            }

            @Override
            public void onError(int status) {
                if (listener != null) {
                    listener.onFinished(Ralbetia.Status.NotAvailable);
                }
                available = false;
            }
        });
    }

    public static void show(final Activity activity) {
        // Needs only a cached placement and URL; freshness is judged separately by isAvailable.
        if (placementId != null && url != null) {
            RalbetiaActivity.launch(activity, placementId, true, url);
        } else {
            Ralbetia.setStatus(Ralbetia.Status.NotAvailable);
        }
    }

    public static Boolean isAvailable() {
        Boolean response = false;
        if (expiry != null) {
            // Example: a response at time t sets expiry to t+600000 ms; a call at t+300000 returns
            // available, and a call at t+600001 returns false.
            response = new Date().before(expiry) && available;
        }
        return response;
    }

    /**
     * After this call show falls back to NotAvailable, because url is null until the next
     * successful fetch.
     */
    public static void reset() {
        expiry = null;
        available = false;
        url = null;
    }
}
