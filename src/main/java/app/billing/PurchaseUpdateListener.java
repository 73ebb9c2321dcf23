package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import e1.h_2;

import java.util.List;

public class PurchaseUpdateListener implements h_2 {
    private final BillingManager manager;

    public PurchaseUpdateListener(BillingManager manager) {
        this.manager = manager;
    }

    
    @Override
    public void a(BillingResult r, List<Purchase> list) {

        Log.i("PurchaseUpdatesListener", r.toString());

        int responseCode = r.getResponseCode();

        // ITEM_ALREADY_OWNED or OK
        if (list != null && (responseCode == 7 || responseCode == 0)) {
            for (Purchase purchase : list) {
                manager.handlePurchase2(purchase);
            }
        }

    }
    
}
