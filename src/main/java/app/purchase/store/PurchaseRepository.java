/*
 * Wraps the ObjectBox box of GPPurchase records taken from StoreHolder, with lookup, save and
 * delete by product id or purchase token. save skips a purchase whose token is already stored, so
 * saving the same token twice stores it once.
 */
package app.purchase.store;

import app.purchase.store.model.PurchaseEntityInfo;

import io.objectbox.Box;

import com.sun.common.db.model.GPPurchase;

import java.util.List;

public class PurchaseRepository {

    /**
     * The box is fetched in the constructor, so StoreHolder.init must have run before any
     * repository is created, or getStore throws.
     */
    public final Box<GPPurchase> box;

    public PurchaseRepository() {
        box = StoreHolder.getBox(GPPurchase.class);
    }

    public void delete(String id) {
        // Removes only the first row that matches the product id; other rows with the same product
        // id stay.
        GPPurchase data = box.query().equal(PurchaseEntityInfo.productId, id).build().findFirst();
        if (data != null) {
            box.remove(data);
        }
    }

    public List<GPPurchase> getAll() {
        return box.query().build().find();
    }

    public boolean containsToken(String token) {
        return box.query().equal(PurchaseEntityInfo.purchaseToken, token).build().findFirst() != null;
    }

    public void save(GPPurchase purchase) {
        if (purchase != null && !containsToken(purchase.purchaseToken)) {
            box.put(purchase);
        }
    }

    public void removeByToken(GPPurchase purchase) {
        if (purchase != null) {
            // Removes every row with this token, unlike delete, which removes at most one.
            box.query().equal(PurchaseEntityInfo.purchaseToken, purchase.purchaseToken).build().remove();
        }
    }

}
