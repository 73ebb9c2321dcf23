// Stand-in for the Play Billing library's (obfuscated) consume params (not served here): the
// purchase token to consume.
package e1;

public final class d_2 {
    private final String purchaseToken;

    private d_2(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder b() {
        return new Builder();
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static final class Builder {
        private String purchaseToken;

        public Builder b(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public d_2 a() {
            return new d_2(purchaseToken);
        }
    }
}
