/*
 * Receives the reply to an acknowledgement request and continues the flow by asking the manager to
 * verify the same token at the backend.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public class PurchaseAcknowledgeListener implements AcknowledgePurchaseResponseListener {
    
    private final BillingManager manager;
    private final String purchaseToken;

    public PurchaseAcknowledgeListener(BillingManager manager, String purchaseToken) {
        this.manager = manager;
        this.purchaseToken = purchaseToken;
    }

    
    /**
     * The backend's answer, not this result code, decides what the listener hears.
     */
    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Runs whatever the result code is.
        manager.verifyPurchase(purchaseToken);
    }
}
