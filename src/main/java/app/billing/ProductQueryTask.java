/*
 * Looks up the single in-app no-ads product through the manager's BillingClient. Each returned
 * ProductDetails is passed to startPurchaseFlow, and a failure is reported if the query does not
 * succeed.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;

import com.google.common.collect.ImmutableList;

import java.util.List;

public class ProductQueryTask {
    
    private final BillingManager accessor;
    
    public ProductQueryTask(BillingManager accessor) {
        this.accessor = accessor;
    }
    
    private void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> queryProductDetailsList) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // An OK result with an empty list starts no flow and reports nothing.
            processProducts(queryProductDetailsList);
        } else {
            // The message reaches the listener only while the manager's connected flag is false.
            accessor.reportFailure("Failed to get the products from Google. Try later.");
        }
    }
    
    private void processProduct(ProductDetails productInfo) {
        accessor.startPurchaseFlow(productInfo);
    }
    
    private void processProducts(List<ProductDetails> productInfoList) {
        for (ProductDetails productInfo : productInfoList) {
            processProduct(productInfo);
        }
    }
    
    public void queryProducts() {
        // This product id must match the one that startPurchaseFlow checks, or the returned
        // details are ignored there.
        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("com.example.boxing_itimer.no_ads")
                        .setProductType("inapp")
                        .build()
        );
        QueryProductDetailsParams productQueryParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList).build();
        accessor.getBillingClient().queryProductDetailsAsync(productQueryParams, (billingResult, productDetailsList) -> {
            this.onProductDetailsResponse(billingResult, productDetailsList);
        });
        
    }
}
