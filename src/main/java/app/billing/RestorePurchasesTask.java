/*
 * Queries owned in-app purchases through the manager's BillingClient and hands the reply to
 * processPurchases. BillingManager starts this task once billing setup succeeds.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.List;

public class RestorePurchasesTask {
    
    private final BillingManager accessor;
    
    public RestorePurchasesTask(BillingManager accessor) {
        this.accessor = accessor;
    }
    
    private void onPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        // Any non-OK response code is dropped here, so no listener callback follows for it.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            processPurchases(purchases);
        }
    }
    
    private void processPurchase(Purchase purchase) {
        accessor.handlePurchase(purchase);
    }
    
    /**
     * An empty list means nothing is owned and ends with onFinished. Otherwise each purchase goes
     * through handlePurchase.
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
        QueryPurchasesParams queryParams = QueryPurchasesParams.newBuilder()
                .setProductType("inapp").build();
        // The reply arrives asynchronously through the lambda, on a thread chosen by the billing
        // library.
        accessor.getBillingClient().queryPurchasesAsync(queryParams, (billingResult, list) -> {
            this.onPurchasesResponse(billingResult, list);
        });
        
    }
    
    
}
