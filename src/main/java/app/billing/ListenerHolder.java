/*
 * Exposes one static register method that takes a PurchaseListener; its body is empty.
 */
package app.billing;

public final class ListenerHolder {
    
    public static void register(PurchaseListener listener) {
    }
}
