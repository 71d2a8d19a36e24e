package com.belrofen.plumber;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.LinearLayout;

import com.sponsorpay.sdk.android.advertiser.SponsorPayAdvertiser;
import com.sponsorpay.sdk.android.publisher.SponsorPayPublisher;
import com.sponsorpay.sdk.android.publisher.currency.CurrencyServerAbstractResponse;
import com.sponsorpay.sdk.android.publisher.currency.CurrencyServerDeltaOfCoinsResponse;
import com.sponsorpay.sdk.android.publisher.currency.SPCurrencyServerListener;

/**
 * Main activity exposing SponsorPay offer wall, interstitial, advertiser callback and
 * virtual currency requests to Unity. The virtual currency results are polled through
 * the accessor methods.
 */
public class PlumberActivity extends FLAPUnitySessionMActivity {

    private static final String BANNER_POSITION_BOTTOM = "BOTTOM";

    private static final String BANNER_POSITION_TOP = "TOP";

    /**
     * Tag for logging in Android's ADB
     */
    private static final String SPONSORPAY_ACTIVITY_LOG_TAG = "PlumberActivity";

    /**
     * String to pass to SponsorPay
     */
    protected static final String SP_APP_ID = "com.belrofen.PlumberBum.PlumberActivity";

     /**
      * Handler on the main looper; the methods below are called from Unity's thread and post SDK
      * calls to the UI thread.
      */
     Handler mMainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * The VCS fields below are written on callbacks and polled by Unity; they are not volatile or
     * synchronized.
     */
    boolean mDidReceiveVCSResponse = false;

    boolean mDidLastVCSRequestFail = false;

    double mLastReceivedDeltaOfCoins = 0.0;

    String mLastReceivedTransactionId = "";

    private boolean mDidReceiveBannerResponse = false;

    private boolean mDidLastBannerRequestFail = false;

    private boolean mDidLastBannerRequestReturnBanner = false;

    LinearLayout bannerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The log text is a fixed marker and carries no state.
        Log.d(SPONSORPAY_ACTIVITY_LOG_TAG, "onCreate called (6)");
    }

    /**
     * Launches the offer wall view
     */
    public void launchSPOfferWall(String userID) {
        Intent i = SponsorPayPublisher.getIntentForOfferWallActivity(
                this.getApplicationContext(),
                userID);

        // Start activity and wait for result
        startActivityForResult(i, 0xff);
    }

    /**
     * Launches the Interstitial view
     *
     */
    public void launchSPInterstitial(final String userID) {
      this.mMainThreadHandler.post(new Runnable() {
        @Override
        public void run() {
          // All optional arguments are null or false and the last is 0.
          SponsorPayPublisher.loadShowInterstitial(PlumberActivity.this, userID, null, false, null, null, 0);
        }
      });
    }

    /**
     * Fires a request to the SponsorPay servers for a callback
     */
    public void sendSPCallbackNow() {
      PlumberActivity.this.mMainThreadHandler.post(new Runnable() {

        @Override
        public void run() {
          SponsorPayAdvertiser.register(getApplicationContext(), SP_APP_ID);
        }
      });
    }

    /**
     * Fires a request to the SponsorPay servers for a callback
     *
     * @param delayInMinutes The delay to set
     */
    public void sendSPCallbackWithDelay(final int delayInMinutes) {
      PlumberActivity.this.mMainThreadHandler.post(new Runnable() {
        @Override
        public void run() {
          SponsorPayAdvertiser.registerWithDelay(getApplicationContext(), delayInMinutes, SP_APP_ID);
        }
      });
    }

    /**
     * Only the received flag is reset here; fail flag, delta and transaction id keep the previous
     * values until a callback overwrites them, so callers must wait for didReceiveVCSResponse
     * before reading them.
     */
    public void requestNewCoins(final String userID, final String securitySecret) {
      mDidReceiveVCSResponse = false;
        final SPCurrencyServerListener requestListener = new SPCurrencyServerListener() {

            @Override
            public void onSPCurrencyServerError(CurrencyServerAbstractResponse currencyServerResponse) {

              // On error the delta and transaction id are left as they were.
              mDidReceiveVCSResponse = true;
              mDidLastVCSRequestFail = true;
            }

            @Override
            public void onSPCurrencyDeltaReceived(CurrencyServerDeltaOfCoinsResponse currencyServerResponse) {

              mDidReceiveVCSResponse = true;
              mDidLastVCSRequestFail = false;
              mLastReceivedDeltaOfCoins = currencyServerResponse.getDeltaOfCoins();
              mLastReceivedTransactionId = currencyServerResponse.getLatestTransactionId();
            }
        };

      PlumberActivity.this.mMainThreadHandler.post(new Runnable() {
        @Override
        public void run() {
          SponsorPayPublisher.requestNewCoins(getApplicationContext(), userID, requestListener, null, securitySecret, null);
        }
      });
    }

    /**
     * Checks if the last virtual coin service request failed
     */
    public boolean didLastVCSRequestFail() {
        return mDidLastVCSRequestFail;
    }

    /**
     * Checks if a virtual coins response was received
     */
    public boolean didReceiveVCSResponse() {
        return mDidReceiveVCSResponse;
    }

    /**
     * Returns the lastest delta of coins
     */
    public double getLastReceivedDeltaOfCoins() {
        return mLastReceivedDeltaOfCoins;
    }

    /**
     * Returns the lastest transaction Id
     */
    public String getLastReceivedTransactionId() {

        // The SDK may hand back a null transaction id; callers always get a non-null string, empty
        // when none.
        if (mLastReceivedTransactionId != null) {

            return mLastReceivedTransactionId;

        } else {

            return "";
        }
    }

    //
    // BEGIN: Banner Ads support code
    //

    /**
     * Indicates whether a response to the last banner request was received
     */
    public boolean didReceiveBannerResponse() {
        return mDidReceiveBannerResponse;
    }

    /**
     * Indicates whether the last request for a banner failed
     */
    public boolean didLastBannerRequestFail() {
        return mDidLastBannerRequestFail;
    }

    /**
     * Indicates whether the last banner request returned a banner
     */
    public boolean didLastBannerRequestReturnBanner() {
        return mDidLastBannerRequestReturnBanner;
    }


    /**
     * Remove the offer banner from the screen
     */
    public void removeOfferBanner() {
        // Only clears the children; the container itself stays in the layout. Nothing shown
        // assigns bannerContainer, so this is a no-op while it is null.
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
        }
    }

    //
    // END: Banner AD code
    //

    /**
     * Returns the device id, falling back to the Android id when it is unavailable
     */
    public String getSPUniqueID() {
        // getDeviceId can return null, for example on devices without telephony; the ANDROID_ID
        // setting is then used. Reading the device id requires the phone state permission.
        final TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        String u_id = tManager.getDeviceId();

        if (u_id == null) {
            u_id = Settings.Secure.getString(PlumberActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Can still return null if both sources are unavailable.
        return u_id;
    }
}
