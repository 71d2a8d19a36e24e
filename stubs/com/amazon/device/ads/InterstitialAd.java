// Stand-in for Amazon's interstitial: there is no ad server, so every load fails with NO_FILL
// and showAd shows nothing.
package com.amazon.device.ads;

import android.app.Activity;
import android.util.Log;

public class InterstitialAd implements Ad {

    private AdListener listener;

    public InterstitialAd(Activity activity) {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.i("InterstitialAd", "loadAd: no fill");
        listener.onAdFailedToLoad(this, new AdError(AdError.ErrorCode.NO_FILL));
    }

    public void showAd() {
        Log.i("InterstitialAd", "showAd");
    }
}
