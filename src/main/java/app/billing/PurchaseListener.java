package app.billing;

/**
 * BillingManager delivers these callbacks on the activity's UI thread through runOnUiThread.
 */
public interface PurchaseListener {
    
    // the backend confirmed an acknowledged purchase
    public void onPurchased();
    
    
    // the purchase state could not be confirmed
    public void onNoConnection();
    // billing error with a message to show
    public void onError(String text);
    
    // no active purchase
    public void onFinished();
}
