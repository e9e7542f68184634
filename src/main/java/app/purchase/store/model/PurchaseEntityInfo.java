package app.purchase.store.model;

import com.sun.common.db.model.GPPurchase;
import com.sun.common.db.model.GPPurchaseCursor;

import u31f1.u411e.u3b22_2;

/**
 * The third number of each property equals the id given to 㔍 for it in
 * PurchaseModelProvider.getModel, e.g. purchaseToken is 6 in both.
 */
public final class PurchaseEntityInfo implements u31f1.u411e.u350d_2<GPPurchase> {

    public static final PurchaseEntityInfo INSTANCE = new PurchaseEntityInfo();

    public static final Class<GPPurchase> entityClass = com.sun.common.db.model.GPPurchase.class;

    public static final u31f1.u411e.u1fa7.u3897_2<com.sun.common.db.model.GPPurchase> cursorFactory = new GPPurchaseCursor.CursorFactory();

    public static final IdGetter idGetter = new IdGetter();

    /**
     * Only id passes the extra true flag and a second name, and it is reused as idProperty below.
     */
    public static final u3b22_2<GPPurchase> id = new u3b22_2<>(INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final u3b22_2<GPPurchase> orderId = new u3b22_2<>(INSTANCE, 1, 2, String.class, "orderId");

    public static final u3b22_2<GPPurchase> packageName = new u3b22_2<>(INSTANCE, 2, 3, String.class, "packageName");

    public static final u3b22_2<GPPurchase> productId = new u3b22_2<>(INSTANCE, 3, 4, String.class, "productId");

    public static final u3b22_2<GPPurchase> purchaseTime = new u3b22_2<>(INSTANCE, 4, 5, long.class, "purchaseTime");

    public static final u3b22_2<GPPurchase> purchaseToken = new u3b22_2<>(INSTANCE, 5, 6, String.class, "purchaseToken");

    public static final u3b22_2<GPPurchase> autoRenewing = new u3b22_2<>(INSTANCE, 6, 7, boolean.class, "autoRenewing");

    public static final u3b22_2<GPPurchase> state = new u3b22_2<>(INSTANCE, 7, 8, int.class, "state");

    public static final u3b22_2<GPPurchase> purchaseState = new u3b22_2<>(INSTANCE, 8, 9, int.class, "purchaseState");

    public static final u3b22_2<GPPurchase> price = new u3b22_2<>(INSTANCE, 9, 10, String.class, "price");

    public static final u3b22_2<GPPurchase> currency = new u3b22_2<>(INSTANCE, 10, 11, String.class, "currency");

    /**
     * Order follows the second constructor argument, 0 through 10; adding a property means
     * extending this array, the constructors and getModel together.
     */
    public static final u3b22_2<GPPurchase>[] allProperties = new u3b22_2[]{
            id,
            orderId,
            packageName,
            productId,
            purchaseTime,
            purchaseToken,
            autoRenewing,
            state,
            purchaseState,
            price,
            currency
    };

    public static final u3b22_2<GPPurchase> idProperty = id;

    @Override
    public u3b22_2<GPPurchase>[] 㵈() {
        return allProperties;
    }

    @Override
    public int 㵯() {
        // Same value as the first argument to the entity's 㔍 call in getModel.
        return 1;
    }

    @Override
    public String Ⲝ() {
        // Same string as the entity name passed to ᚃ in getModel.
        return "GPPurchase";
    }

    @Override
    public Class<GPPurchase> ᕐ() {
        return entityClass;
    }

    @Override
    public u31f1.u411e.u1fa7.u3897_2<GPPurchase> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public u31f1.u411e.u1fa7.u350d_2<GPPurchase> Ѝ() {
        return idGetter;
    }

    public static final class IdGetter implements u31f1.u411e.u1fa7.u350d_2<com.sun.common.db.model.GPPurchase> {

        @Override
        public long 㔍(GPPurchase object) {
            // Reads the field directly; a null object throws NullPointerException.
            return object.id;
        }
    }

}
