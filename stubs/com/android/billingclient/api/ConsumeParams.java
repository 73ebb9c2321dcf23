// Stand-in for the Play Billing library's ConsumeParams (not served here): the purchase token to
// consume; it is its own builder.
package com.android.billingclient.api;

public final class ConsumeParams {
    public String purchaseToken;

    public static ConsumeParams newBuilder() {
        return new ConsumeParams();
    }

    public ConsumeParams setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
        return this;
    }

    public ConsumeParams build() {
        return this;
    }
}
