// Stand-in for the Play Billing library's (obfuscated) query purchases params (not served
// here): the product type to query.
package e1;

public final class i_2 {
    private final String productType;

    private i_2(String productType) {
        this.productType = productType;
    }

    public static Builder a() {
        return new Builder();
    }

    public String getProductType() {
        return productType;
    }

    public static final class Builder {
        private String productType;

        public Builder b(String productType) {
            this.productType = productType;
            return this;
        }

        public i_2 a() {
            return new i_2(productType);
        }
    }
}
