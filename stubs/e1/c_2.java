// Stand-in for the Play Billing library's (obfuscated) client state listener (not served here):
// a() when setup finishes, b() when the service disconnects.
package e1;

import com.android.billingclient.api.BillingResult;

public interface c_2 {
    void a(BillingResult billingResult);

    void b();
}
