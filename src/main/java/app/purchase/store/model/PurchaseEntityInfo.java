/*
 * Describes the GPPurchase entity to ObjectBox: its eleven properties, its entity id and name, its
 * cursor factory and how to read an object's id. PurchaseModelProvider registers INSTANCE on the
 * store builder, and PurchaseRepository builds queries from the static Property fields. The ids
 * and names here must stay in line with those written in PurchaseModelProvider.getModel.
 */
package app.purchase.store.model;

import com.sun.common.db.model.GPPurchase;
import com.sun.common.db.model.GPPurchaseCursor;

import io.objectbox.Property;

/**
 * The third number of each property equals the id given to id() for it in
 * PurchaseModelProvider.getModel, e.g. purchaseToken is 6 in both.
 */
public final class PurchaseEntityInfo implements io.objectbox.EntityInfo<GPPurchase> {

    /**
     * INSTANCE is declared before the Property fields, and static initializers run in order, so
     * each property constructor receives a non-null instance.
     */
    public static final PurchaseEntityInfo INSTANCE = new PurchaseEntityInfo();

    public static final Class<GPPurchase> entityClass = com.sun.common.db.model.GPPurchase.class;

    public static final io.objectbox.internal.CursorFactory<com.sun.common.db.model.GPPurchase> cursorFactory = new GPPurchaseCursor.Factory();

    public static final IdGetter idGetter = new IdGetter();

    /**
     * The second argument is the zero-based position in allProperties, and the third is the model
     * property id. The trailing true marks this as the id property.
     */
    public static final Property<GPPurchase> id = new Property<>(INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<GPPurchase> orderId = new Property<>(INSTANCE, 1, 2, String.class, "orderId");

    public static final Property<GPPurchase> packageName = new Property<>(INSTANCE, 2, 3, String.class, "packageName");

    public static final Property<GPPurchase> productId = new Property<>(INSTANCE, 3, 4, String.class, "productId");

    public static final Property<GPPurchase> purchaseTime = new Property<>(INSTANCE, 4, 5, long.class, "purchaseTime");

    public static final Property<GPPurchase> purchaseToken = new Property<>(INSTANCE, 5, 6, String.class, "purchaseToken");

    public static final Property<GPPurchase> autoRenewing = new Property<>(INSTANCE, 6, 7, boolean.class, "autoRenewing");

    public static final Property<GPPurchase> state = new Property<>(INSTANCE, 7, 8, int.class, "state");

    public static final Property<GPPurchase> purchaseState = new Property<>(INSTANCE, 8, 9, int.class, "purchaseState");

    public static final Property<GPPurchase> price = new Property<>(INSTANCE, 9, 10, String.class, "price");

    public static final Property<GPPurchase> currency = new Property<>(INSTANCE, 10, 11, String.class, "currency");

    /**
     * The properties are listed in ordinal order, so allProperties[i] has ordinal i, from 0 to 10.
     */
    public static final Property<GPPurchase>[] allProperties = new Property[]{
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

    /**
     * Aliases id, the only property constructed with the id flag set to true.
     */
    public static final Property<GPPurchase> idProperty = id;

    @Override
    public Property<GPPurchase>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public int getEntityId() {
        // Same value as the first argument to the entity's id call in getModel.
        return 1;
    }

    @Override
    public String getDbName() {
        // Same string as the entity name passed to entity in getModel.
        return "GPPurchase";
    }

    @Override
    public Class<GPPurchase> getEntityClass() {
        return entityClass;
    }

    @Override
    public io.objectbox.internal.CursorFactory<GPPurchase> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public io.objectbox.internal.IdGetter<GPPurchase> getIdGetter() {
        return idGetter;
    }

    public static final class IdGetter implements io.objectbox.internal.IdGetter<com.sun.common.db.model.GPPurchase> {

        @Override
        public long getId(GPPurchase object) {
            // Reads the public id field directly, so a null object throws NullPointerException.
            return object.id;
        }
    }

}
