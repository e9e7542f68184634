/*
 * Returns a fresh PurchaseRepository on each call; instances are not cached.
 */
package app.purchase.store;

public class PurchaseRepositoryFactory {

    public static PurchaseRepository newRepository() {
        return new PurchaseRepository();
    }

}
