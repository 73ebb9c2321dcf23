// Stand-in for the Play Billing library's (obfuscated) purchases updated listener (not served
// here).
package e1;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface h_2 {
    void a(BillingResult billingResult, List<Purchase> purchases);
}
