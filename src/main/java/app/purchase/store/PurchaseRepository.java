package app.purchase.store;

import app.purchase.store.model.PurchaseEntityInfo;

import com.sun.common.db.model.GPPurchase;

import java.util.List;

public class PurchaseRepository {

    public final u31f1.u411e.u1fa7_2<GPPurchase> box;

    public PurchaseRepository() {
        // StoreHolder.init must have run first, or getStore throws here during construction.
        box = StoreHolder.getBox(GPPurchase.class);
    }

    public void delete(String id) {
        GPPurchase data = box.query().ᾧ(PurchaseEntityInfo.productId, id).build().㷖();
        if (data != null) {
            box.remove(data);
        }
    }

    public List<GPPurchase> getAll() {
        return box.query().build().find();
    }

    public boolean containsToken(String token) {
        return box.query().ᾧ(PurchaseEntityInfo.purchaseToken, token).build().㷖() != null;
    }

    public void save(GPPurchase purchase) {
        // Skips null and any purchase whose token is already stored, so repeated saves of one
        // token keep the first row.
        if (purchase != null && !containsToken(purchase.purchaseToken)) {
            box.put(purchase);
        }
    }

    public void removeByToken(GPPurchase purchase) {
        if (purchase != null) {
            // Matches on the token, not the object's id; null input is ignored.
            box.query().ᾧ(PurchaseEntityInfo.purchaseToken, purchase.purchaseToken).build().remove();
        }
    }

}
