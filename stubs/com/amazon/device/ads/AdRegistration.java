// Stand-in for Amazon's mobile ads SDK: the app's registration.
package com.amazon.device.ads;

import android.util.Log;

public class AdRegistration {

    public static void setAppKey(String appKey) {
        Log.i("AdRegistration", "setAppKey " + appKey);
    }
}
