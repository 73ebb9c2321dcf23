// Stand-in for the Play Billing library's Purchase (not served here): the few fields the app
// reads, parsed from a JSON string.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    public @interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String packageName;
    private final int purchaseState;
    private final String purchaseToken;
    private volatile boolean acknowledged;

    /**
     * Takes only the JSON, unlike the library's constructor, which also takes a signature.
     */
    public Purchase(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        packageName = o.optString("packageName");
        purchaseState = o.optInt("purchaseState");
        acknowledged = o.optBoolean("acknowledged");
        purchaseToken = o.optString("purchaseToken");
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }
}
