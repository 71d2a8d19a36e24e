// Stand-in for SponsorPay's currency server listener.
package com.sponsorpay.sdk.android.publisher.currency;

public interface SPCurrencyServerListener {

    void onSPCurrencyServerError(CurrencyServerAbstractResponse response);

    void onSPCurrencyDeltaReceived(CurrencyServerDeltaOfCoinsResponse response);
}
