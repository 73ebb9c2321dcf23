/*
 * Sends purchase tokens to a backend over HTTP and turns the replies into BillingManager calls.
 * The two public async methods hand their work to Utils.runInBackground. checkPurchase posts the
 * package, product and token, classifies the reply with parseState and dispatches it in
 * handleCheckResult. recordPurchase posts only the token and dispatches in handleRecordResult.
 * Each instance holds just the BillingManager it reports to.
 */
package app.billing;

import app.net.HttpClient;
import app.net.Utils;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class BackendClient {

    enum PurchaseState {
        PURCHASED_ACKED,
        PURCHASED_UNACKED,
        CANCELLED,
        // no response or unparsable response
        INVALID,
        OTHER
    }
    
    private final BillingManager accessor;
    
    public BackendClient(BillingManager accessor) {
        this.accessor = accessor;
    }
    
    /**
     * Any exception from building the body, from the post or from the dispatch is caught and
     * logged, so after a failure no BillingManager callback is made.
     */
    private void checkPurchase(final String packageName, final String sku, final String token) {
        try {
            String response = HttpClient.post(
                "https://backend.example/api2/googleinapp/check",
                buildCheckBody(packageName, sku, token)
            );
            Log.i("BackendService#check", "SUCCESS: " + response);
            handleCheckResult(response, token);
        } catch (Throwable exc) {
            Log.e("BackendService#check", "Exc: " + exc);
        }
    }
    
    private void recordPurchase(final String token) {
        // Starts null so that a failed post still reaches handleRecordResult, which then takes its
        // failure branch.
        String response = null;
        try {
            response = HttpClient.post("https://backend.example/api2/googleinapp/record", buildRecordBody(token));
            Log.i("BackendService#record", "SUCCESS: " + response);
        } catch (Throwable exc) {
            Log.e("BackendService#record", "Exc: " + exc);
        }
        handleRecordResult(response, token);
    }
    
    private static PurchaseState parseState(String responseBody) {
        if (responseBody == null) return PurchaseState.INVALID;
        try {
            JSONObject resultJson = new JSONObject(responseBody);
            // get throws when a key is missing, so both keys must be present or the result is
            // INVALID. For example, purchaseState PURCHASED with acknowledgementState PENDING
            // gives PURCHASED_UNACKED, and any other purchaseState value gives OTHER.
            Object purchaseState = resultJson.get("purchaseState");
            boolean acked = "ACKED".equals(resultJson.get("acknowledgementState"));
            if ("PURCHASED".equals(purchaseState)) {
                return acked ? PurchaseState.PURCHASED_ACKED : PurchaseState.PURCHASED_UNACKED;
            }
            if ("CANCELLED".equals(purchaseState)) {
                return PurchaseState.CANCELLED;
            }
        } catch (Exception e) {
            return PurchaseState.INVALID;
        }
        return PurchaseState.OTHER;
    }
    
    private JSONObject buildCheckBody(String packageName, String sku, String token) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("packageName", packageName);
        body.put("productId", sku);
        body.put("token", token);
        return body;
    }
    
    private JSONObject buildRecordBody(String token) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("token", token);
        return body;
    }
    
    private void handleCheckResult(String response, String token) {
        PurchaseState state = parseState(response);
        switch (state) {
            case PURCHASED_ACKED:
                // purchased and acknowledged
                accessor.notifyPurchased();
                break;
            // OTHER ends the flow through onPurchaseResult without consuming, because wasBought is
            // false.
            case OTHER:
                accessor.onPurchaseResult(token, false);
                break;
            case CANCELLED:
                // cancelled purchases get consumed
                accessor.onPurchaseResult(token, true);
                break;
            default:
                // unacknowledged or invalid
                accessor.notifyUnavailable();
        }
    }
    
    private void handleRecordResult(String response, String token) {
        // Only the exact body new counts as success; null, an error text or any other reply leads
        // to onAcknowledgeFailed.
        if ("new".equals(response)) {
            // newly recorded purchase, acknowledge it
            accessor.acknowledgePurchase(token);
        } else {
            accessor.onAcknowledgeFailed();
        }
    }
    
    public void checkPurchaseAsync(final String packageName, final String sku, final String token) {
        Utils.runInBackground(() -> this.checkPurchase(packageName, sku, token));
    }
    
    public void recordPurchaseAsync(final String token) {
        Utils.runInBackground(() -> this.recordPurchase(token));
    }
    
}
