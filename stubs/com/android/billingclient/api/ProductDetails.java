// Stand-in for the Play Billing library's ProductDetails (not served here): just the product id.
package com.android.billingclient.api;

public class ProductDetails {
    private final String productId;

    public ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
