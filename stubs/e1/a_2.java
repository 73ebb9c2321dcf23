// Stand-in for the Play Billing library's (obfuscated) acknowledge params (not served here): the
// purchase token to acknowledge; it is its own builder.
package e1;

public final class a_2 {
    public String purchaseToken;

    public static a_2 b() {
        return new a_2();
    }

    public a_2 b(String purchaseToken) {
        this.purchaseToken = purchaseToken;
        return this;
    }

    public a_2 a() {
        return this;
    }
}
