package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import e1.i_2;

import java.util.List;

public class RestorePurchasesTask {
    
    private final BillingManager accessor;
    
    public RestorePurchasesTask(BillingManager accessor) {
        this.accessor = accessor;
    }
    
    /**
     * Non-OK responses are dropped, so no listener callback fires.
     */
    private void onPurchasesResponse(BillingResult billingResult, List purchases) {
        if (billingResult.getResponseCode() == 0) { // OK
            processPurchases(purchases);
        }
    }
    
    private void processPurchase(Purchase purchase) {
        accessor.handlePurchase2(purchase);
    }
    
    /**
     * An empty list means nothing is owned and ends with onFinished. Otherwise each purchase goes
     * through handlePurchase2.
     */
    private void processPurchases(List<Purchase> purchasesList) {
        if (purchasesList.isEmpty()) {
            accessor.onPurchaseResult(null, false);
        } else {
            for (Purchase purchase : purchasesList) {
                processPurchase(purchase);
            }
        }
    }
    
    
    
    
    public void queryInAppPurchases() {
        // Only in-app products are queried.
        i_2 queryParams = i_2.a()
                .b("inapp").a();
        accessor.getBillingClient().queryPurchasesAsync(queryParams, (billingResult, list) -> {
            this.onPurchasesResponse(billingResult, list);
        });
        
    }
    
    
}
