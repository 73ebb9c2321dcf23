// Stand-in for the Play Billing library's QueryProductDetailsParams (not served here): a list of
// products to look up; each class is its own builder.
package com.android.billingclient.api;

import java.util.List;

public class QueryProductDetailsParams {
    public List<Product> productList;

    public static QueryProductDetailsParams newBuilder() {
        return new QueryProductDetailsParams();
    }

    public QueryProductDetailsParams setProductList(List<Product> productList) {
        this.productList = productList;
        return this;
    }

    public QueryProductDetailsParams build() {
        return this;
    }

    public static final class Product {
        public String productId;
        public String productType;

        public static Product newBuilder() {
            return new Product();
        }

        public Product setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Product setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public Product build() {
            return this;
        }
    }
}
