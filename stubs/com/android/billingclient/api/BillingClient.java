// Stand-in for the Play Billing library's BillingClient (not served here): answers every call
// on the main thread from a static in-memory list of owned purchases (empty by default).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BillingClient {

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
    }

    public static int connectionResponseCode = BillingResponseCode.OK;

    private static final List<Purchase> owned = new CopyOnWriteArrayList<>();

    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    // For tests only.
    public static void addOwnedPurchase(Purchase purchase) {
        owned.add(purchase);
    }

    public static void reset() {
        owned.clear();
        connectionResponseCode = BillingResponseCode.OK;
    }

    /**
     * The context is ignored here; the library's builder keeps it to reach the Play Store service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        int code = connectionResponseCode;
        post(() -> {
            ready = code == BillingResponseCode.OK;
            stateListener.onBillingSetupFinished(new BillingResult(code));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        post(() -> l.onQueryPurchasesResponse(ok(), new ArrayList<>(owned)));
    }

    /**
     * Gives details for every requested product id, known or not, and with no price or title,
     * where the library asks Play for them.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.productList) {
            details.add(new ProductDetails(p.productId));
        }
        post(() -> l.onProductDetailsResponse(ok(), details));
    }

    /**
     * Unlike the library, no purchase screen opens; only the cancel result reaches the listener.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The flow ends without a purchase.
        post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
        return ok();
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        post(() -> {
            for (Purchase p : owned) {
                if (p.getPurchaseToken().equals(params.purchaseToken)) {
                    p.setAcknowledged(true);
                }
            }
            l.onAcknowledgePurchaseResponse(ok());
        });
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        String token = params.purchaseToken;
        post(() -> {
            owned.removeIf(p -> p.getPurchaseToken().equals(token));
            l.onConsumeResponse(ok(), token);
        });
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * An empty body; the library turns on support for pending purchases here.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
