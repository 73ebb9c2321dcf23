// Stand-in for the Play Billing library's AcknowledgePurchaseParams (not served here): the
// purchase token to acknowledge; it is its own builder.
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    public String purchaseToken;

    public static AcknowledgePurchaseParams newBuilder() {
        return new AcknowledgePurchaseParams();
    }

    public AcknowledgePurchaseParams setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
        return this;
    }

    public AcknowledgePurchaseParams build() {
        return this;
    }
}
