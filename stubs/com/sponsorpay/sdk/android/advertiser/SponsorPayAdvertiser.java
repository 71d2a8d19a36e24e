// Stand-in for SponsorPay's advertiser SDK: no server, the callback it would send is logged.
package com.sponsorpay.sdk.android.advertiser;

import android.content.Context;
import android.util.Log;

public class SponsorPayAdvertiser {

    public static void register(Context context, String appId) {
        Log.i("SponsorPayAdvertiser", "callback for " + appId);
    }

    public static void registerWithDelay(Context context, int delayMinutes, String appId) {
        Log.i("SponsorPayAdvertiser", "callback for " + appId + " in " + delayMinutes + " min");
    }
}
