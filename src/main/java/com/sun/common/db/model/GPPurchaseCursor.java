/*
 * ObjectBox cursor that writes GPPurchase objects to native storage, pairing each field with its
 * property id from PurchaseEntityInfo. put splits each write into two native calls: the first
 * carries four strings, and the second carries the remaining strings and scalars and returns the
 * id. Factory lets the box store create this cursor for a transaction.
 */
package com.sun.common.db.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import app.purchase.store.model.PurchaseEntityInfo;

import io.objectbox.internal.CursorFactory;

public final class GPPurchaseCursor extends Cursor<GPPurchase> {
    public static final PurchaseEntityInfo.IdGetter ID_GETTER = PurchaseEntityInfo.idGetter;

    /**
     * Property ids are read once when the class loads and are then passed to the native collect
     * calls.
     */
    public static final int __ID_orderId = PurchaseEntityInfo.orderId.id;
    public static final int __ID_packageName = PurchaseEntityInfo.packageName.id;
    public static final int __ID_productId = PurchaseEntityInfo.productId.id;
    public static final int __ID_purchaseTime = PurchaseEntityInfo.purchaseTime.id;
    public static final int __ID_purchaseToken = PurchaseEntityInfo.purchaseToken.id;
    public static final int __ID_autoRenewing = PurchaseEntityInfo.autoRenewing.id;
    public static final int __ID_state = PurchaseEntityInfo.state.id;
    public static final int __ID_purchaseState = PurchaseEntityInfo.purchaseState.id;
    public static final int __ID_price = PurchaseEntityInfo.price.id;
    public static final int __ID_currency = PurchaseEntityInfo.currency.id;

    public GPPurchaseCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PurchaseEntityInfo.INSTANCE, boxStore);
    }

    @Override
    public final long getId(GPPurchase entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(GPPurchase entity) {
        String orderId = entity.orderId;
        // A null string is paired with property id 0 instead of its real id, the same 0 used for
        // the padding slots in the second call.
        int __id4 = orderId != null ? __ID_orderId : 0;
        String packageName = entity.packageName;
        int __id5 = packageName != null ? __ID_packageName : 0;
        String productId = entity.productId;
        int __id6 = productId != null ? __ID_productId : 0;
        String purchaseToken = entity.purchaseToken;
        int __id7 = purchaseToken != null ? __ID_purchaseToken : 0;

        // The first call passes key 0 and flag 1; the closing call below passes flag 2 with
        // entity.id and returns the stored id.
        collect400000(cursor, 0, 1, __id4, orderId, __id5,
                packageName, __id6, productId, __id7, purchaseToken);
        String price = entity.price;
        int __id9 = price != null ? __ID_price : 0;
        String currency = entity.currency;
        int __id10 = currency != null ? __ID_currency : 0;
        // Slots with id 0 are unused padding. autoRenewing is stored as the number 1 or 0.
        long id = collect313311(cursor, entity.id, 2,
                __id9, price, __id10, currency, 0, null, 0, null,
                __ID_purchaseTime, entity.purchaseTime,
                __ID_state, entity.state,
                __ID_purchaseState, entity.purchaseState,
                __ID_autoRenewing, entity.autoRenewing ? 1 : 0,
                0, 0,
                0, 0,
                0, 0.0F,
                0, 0.0);
        // Writing the returned id back means that a later put of the same object targets the same
        // record.
        entity.id = id;
        return id;
    }

    public static final class Factory implements CursorFactory<GPPurchase> {
        @Override
        public Cursor<GPPurchase> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new GPPurchaseCursor(tx, cursor, boxStore);
        }
    }
}
