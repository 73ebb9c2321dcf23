// Stand-in for the Play Billing library's BillingFlowParams (not served here): the products a
// purchase flow is launched for; each class is its own builder.
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {
    public List<ProductDetailsParams> productDetailsParamsList;

    public static BillingFlowParams newBuilder() {
        return new BillingFlowParams();
    }

    public BillingFlowParams setProductDetailsParamsList(List<ProductDetailsParams> list) {
        productDetailsParamsList = list;
        return this;
    }

    public BillingFlowParams build() {
        return this;
    }

    public static final class ProductDetailsParams {
        public ProductDetails productDetails;

        public static ProductDetailsParams newBuilder() {
            return new ProductDetailsParams();
        }

        public ProductDetailsParams setProductDetails(ProductDetails productDetails) {
            this.productDetails = productDetails;
            return this;
        }

        public ProductDetailsParams build() {
            return this;
        }
    }
}
