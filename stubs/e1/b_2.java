// Stand-in for the Play Billing library's (obfuscated) acknowledge listener (not served here).
package e1;

import com.android.billingclient.api.BillingResult;

public interface b_2 {
    void a(BillingResult billingResult);
}
