// Stand-in for the Play Billing library's ConsumeResponseListener (not served here): answers a consume.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
