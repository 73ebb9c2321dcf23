/*
 * Forwards the purchases that the billing library reports after a purchase flow to
 * BillingManager.handlePurchase.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public class PurchaseUpdateListener implements PurchasesUpdatedListener {
    private final BillingManager manager;

    public PurchaseUpdateListener(BillingManager manager) {
        this.manager = manager;
    }

    
    @Override
    public void onPurchasesUpdated(BillingResult r, List<Purchase> list) {

        Log.i("PurchaseUpdatesListener", r.toString());

        int responseCode = r.getResponseCode();

        // ITEM_ALREADY_OWNED is handled like OK, so an owned item runs through the same checks.
        // Other codes and a null list pass nothing on, so the listener gets no callback for them.
        if (list != null && (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED
                || responseCode == BillingClient.BillingResponseCode.OK)) {
            for (Purchase purchase : list) {
                manager.handlePurchase(purchase);
            }
        }

    }
    
}
