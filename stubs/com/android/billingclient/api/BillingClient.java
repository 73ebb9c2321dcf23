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

import e1.a_2;
import e1.b_2;
import e1.c_2;
import e1.d_2;
import e1.h_2;
import e1.i_2;

public class BillingClient {

    public static int connectionResponseCode = 0;

    private static final List<Purchase> owned = new CopyOnWriteArrayList<>();

    private final h_2 listener;
    private volatile boolean ready;

    private BillingClient(h_2 listener) {
        this.listener = listener;
    }

    // For tests only.
    public static void addOwnedPurchase(Purchase purchase) {
        owned.add(purchase);
    }

    public static void reset() {
        owned.clear();
        connectionResponseCode = 0;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static BillingResult ok() {
        return new BillingResult(0);
    }

    public void startConnection(c_2 stateListener) {
        int code = connectionResponseCode;
        post(() -> {
            ready = code == 0;
            stateListener.a(new BillingResult(code));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void queryPurchasesAsync(i_2 params, PurchasesResponseListener l) {
        post(() -> l.onQueryPurchasesResponse(ok(), new ArrayList<>(owned)));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.productList) {
            details.add(new ProductDetails(p.productId));
        }
        post(() -> l.onProductDetailsResponse(ok(), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The flow ends without a purchase: USER_CANCELED.
        post(() -> listener.a(new BillingResult(1), null));
        return ok();
    }

    public void acknowledgePurchase(a_2 params, b_2 l) {
        post(() -> {
            for (Purchase p : owned) {
                if (p.getPurchaseToken().equals(params.purchaseToken)) {
                    p.setAcknowledged(true);
                }
            }
            l.a(ok());
        });
    }

    public void consumeAsync(d_2 params, ConsumeResponseListener l) {
        String token = params.purchaseToken;
        post(() -> {
            owned.removeIf(p -> p.getPurchaseToken().equals(token));
            l.onConsumeResponse(ok(), token);
        });
    }

    public static final class Builder {
        private h_2 listener;

        public Builder setListener(h_2 listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
