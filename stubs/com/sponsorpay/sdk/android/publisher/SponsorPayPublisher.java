// Stand-in for SponsorPay's publisher SDK: no offer server; the offer wall is an Intent with the
// user id, the interstitial shows no ad, and the currency server credits nothing.
package com.sponsorpay.sdk.android.publisher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sponsorpay.sdk.android.publisher.currency.CurrencyServerAbstractResponse;
import com.sponsorpay.sdk.android.publisher.currency.CurrencyServerDeltaOfCoinsResponse;
import com.sponsorpay.sdk.android.publisher.currency.SPCurrencyServerListener;

public class SponsorPayPublisher {

    public static final String ACTION_OFFER_WALL = "com.sponsorpay.sdk.android.OFFER_WALL";

    public static final String EXTRA_USERID = "EXTRA_USERID_KEY";

    public static Intent getIntentForOfferWallActivity(Context context, String userId) {
        Log.i("SponsorPayPublisher", "offer wall for " + userId);
        return new Intent(ACTION_OFFER_WALL).setPackage(context.getPackageName()).putExtra(EXTRA_USERID, userId);
    }

    public static void loadShowInterstitial(Activity activity, String userId, Object loadingStatusListener,
            boolean shouldStayOpen, String backgroundUrl, String skinName, int loadingTimeoutSecs) {
        Log.i("SponsorPayPublisher", "loadShowInterstitial " + userId + ": no ad");
    }

    /**
     * Answers the listener at once: an empty security token is an error, else a delta of 0 coins
     * with the transaction id that was passed.
     */
    public static void requestNewCoins(Context context, String userId, SPCurrencyServerListener listener,
            final String transactionId, String securityToken, String appId) {
        Log.i("SponsorPayPublisher", "requestNewCoins " + userId + " after " + transactionId);
        if (securityToken == null || securityToken.isEmpty()) {
            listener.onSPCurrencyServerError(new CurrencyServerAbstractResponse() {});
        } else {
            listener.onSPCurrencyDeltaReceived(new CurrencyServerDeltaOfCoinsResponse(0, transactionId));
        }
    }
}
