// Stand-in for the Play Billing library's (obfuscated) consume params (not served here): the
// purchase token to consume; it is its own builder.
package e1;

public final class d_2 {
    public String purchaseToken;

    public static d_2 b() {
        return new d_2();
    }

    public d_2 b(String purchaseToken) {
        this.purchaseToken = purchaseToken;
        return this;
    }

    public d_2 a() {
        return this;
    }
}
