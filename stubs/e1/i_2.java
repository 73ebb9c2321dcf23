// Stand-in for the Play Billing library's (obfuscated) query purchases params (not served
// here): the product type to query.
package e1;

public final class i_2 {
    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        public Builder b(String productType) {
            return this;
        }

        public i_2 a() {
            return new i_2();
        }
    }
}
