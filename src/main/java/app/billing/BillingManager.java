/*
 * Drives the in-app purchase flow between the billing library, the backend client and a
 * PurchaseListener. The constructor builds the BillingClient with a PurchaseUpdateListener and
 * connects on a background thread; a successful setup marks the manager connected and restores
 * owned purchases. Each purchase then goes through handlePurchase. Unacknowledged ones are
 * recorded at the backend, acknowledged and then verified, while acknowledged ones are verified
 * directly. The backend result returns through notifyPurchased, notifyUnavailable,
 * onPurchaseResult or onAcknowledgeFailed. Listener calls are posted to the activity's UI thread
 * because these methods are reached from billing and background threads.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import app.net.Utils;

import net.solronix.boxingitimer.OptionsActivity;

public class BillingManager {

    private final BillingClient billingClient;
    
    private final OptionsActivity activity;
    
    private final PurchaseListener listener;
    
    /**
     * Written from the billing setup callback and read in reportFailure from other threads, hence
     * volatile. While it is true, reportFailure drops messages.
     */
    private volatile boolean connected;

    public BillingManager(
            OptionsActivity activity,
            PurchaseListener listener
            ) {
        this.activity = activity;
        this.listener = listener;
        final PurchaseUpdateListener purchaseUpdatesListener = new PurchaseUpdateListener(this);
        billingClient = BillingClient.newBuilder(activity)
                .setListener(purchaseUpdatesListener)
                .enablePendingPurchases()
                .build();
        // Runs off the constructor's thread, so nothing may rely on the client being ready when
        // the constructor returns.
        Utils.runInBackground(() -> this.startConnection());
    }
    
    private void reportError(String text) {
        listener.onError(text);
    }
    
    private void consumePurchase(String purchaseToken) {
        
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken).build();

        billingClient.consumeAsync(consumeParams, (billingResult, outToken) -> {
            onConsumeResult(billingResult, outToken);
        });
        
    }
    
    private static void onConsumeResult(BillingResult billingResult, String token) {
    }

    private void startConnection() {
        
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                // Any other setup code leaves connected false and restores nothing.
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    connected = true;
                    restorePurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.i("BillingAccessor", "onBillingServiceDisconnected");
            }
        });
        
    }

    void restorePurchases() {

        new RestorePurchasesTask(this).queryInAppPurchases();

    }
    
    public void endConnection() {
        if (billingClient != null) billingClient.endConnection();
    }
    
    public BillingClient getBillingClient() {
        return billingClient;
    }

    void handlePurchase(Purchase purchase) {
        // Purchases whose package name differs from the fixed one are ignored without any listener
        // call.
        if (!"com.example.boxingitimer".equals(purchase.getPackageName())) {
            return;
        }

        switch (purchase.getPurchaseState()) {
            case Purchase.PurchaseState.PURCHASED: {
                boolean acked = purchase.isAcknowledged();
                final String token = purchase.getPurchaseToken();
                // unacknowledged purchases are recorded at the backend, acknowledged ones are checked there
                if (!acked) {
                    recordPurchase(token);
                } else {
                    verifyPurchase(token);
                }

                break;
            }
            case Purchase.PurchaseState.PENDING: {
                // A pending purchase ends the flow with onFinished; the null token means nothing
                // is consumed.
                onPurchaseResult(null, false);
                break;
            }
            default:
                Log.i("BillingAccessor", "handlePurchase(), purchaseState=" + purchase.getPurchaseState());
                break;
        }
    }

    public void notifyUnavailable() {
        activity.runOnUiThread(() -> this.listener.onNoConnection());
    }
    
    public void onPurchaseResult(String token, boolean wasBought) {
        // Consumption needs both a token and wasBought, and the backend's CANCELLED result is the
        // path that supplies both.
        if (token != null && wasBought) {
            consumePurchase(token);
        }
        
        activity.runOnUiThread(() -> this.listener.onFinished());
    }

    public void notifyPurchased() {
        activity.runOnUiThread(() -> listener.onPurchased());
    }

    public void verifyPurchase(String token) {
        // Creates a fresh BackendClient per call; it holds only this manager, so no state is
        // shared between calls.
        new BackendClient(this)
            .checkPurchaseAsync("com.example.boxingitimer", "com.example.boxing_itimer.no_ads", token);
    }

    public void recordPurchase(String token) {
        new BackendClient(this).recordPurchaseAsync(token);
    }

    public void acknowledgePurchase(String token) {
        AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(token)
                .build();
        // The listener keeps the token so that the acknowledgement reply can start the backend
        // check for it.
        PurchaseAcknowledgeListener acknowledgeListener = new PurchaseAcknowledgeListener(this, token);
        billingClient.acknowledgePurchase(acknowledgeParams, acknowledgeListener);
    }

    public void onAcknowledgeFailed() {
        reportFailure("Failed to confirm the purchase.");
    }

    public void startPurchaseFlow(ProductDetails productDetails) {
        // Only the fixed no-ads product launches a flow; details for any other product are
        // ignored.
        if (!"com.example.boxing_itimer.no_ads".equals(productDetails.getProductId())) {
            return;
        }
        new PurchaseFlowLauncher(activity, billingClient)
            .launchFlow(productDetails);
    }

    public void onBillingSetupFinished() {
        // Cleared first so that failures from this query reach the listener through reportFailure.
        connected = false;
        
        // Without a ready client, no product query is made and the failure is shown instead.
        if (!billingClient.isReady()) {
            reportFailure("Failed to connect to Google Billing");
            return;
        }
        
        new ProductQueryTask(this).queryProducts();
    }
    
    // errors are ignored once the billing service has connected
    public void reportFailure(String text) {
        if (connected) return;
        activity.runOnUiThread(() -> BillingManager.this.reportError(text));
    }
    
}
