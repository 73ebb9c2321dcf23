package app.billing;

import com.android.billingclient.api.BillingResult;

import e1.b_2;

public class PurchaseAcknowledgeListener implements b_2 {
    
    private final BillingManager backend;
    private final String sku;

    public PurchaseAcknowledgeListener(BillingManager backend, String sku) {
        this.backend = backend;
        this.sku = sku;
    }

    
    @Override
    public void a(BillingResult billingResult) {
        // Runs whatever the result code is. BillingManager passes the purchase token in as sku.
        backend.verifyPurchase(sku);
    }
}
