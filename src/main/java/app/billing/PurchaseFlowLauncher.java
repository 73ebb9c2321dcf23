/*
 * Opens the purchase screen for one product on the given activity and logs the immediate result.
 * The purchase outcome is not returned here; it arrives later at the PurchasesUpdatedListener
 * registered on the same BillingClient.
 */
package app.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import com.google.common.collect.ImmutableList;

public class PurchaseFlowLauncher {
    
    private final Activity activity;
    private final BillingClient billingClient;
    
    public PurchaseFlowLauncher(Activity activity, BillingClient billingClient) {
        this.activity = activity;
        this.billingClient = billingClient;
    }
    
    private void onFlowStarted() {
        Log.i("StartPurchase", "onBillingFlowStarted!");
        
    }
    
    public void launchFlow(ProductDetails productDetails) {
        
        // The billing flow takes a list of product entries; here the list always holds exactly the
        // one product passed in.
        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build()
                );

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        // Launch the billing flow
        BillingResult r = billingClient.launchBillingFlow(activity, billingFlowParams);

        Log.i("StartPurchase", r.toString());

        // Any non-OK code is only logged above, and no callback follows for it.
        if (r.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            onFlowStarted();
        }
        
    }
}
