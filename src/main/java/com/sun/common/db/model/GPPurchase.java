package com.sun.common.db.model;

import io.objectbox.annotation.Entity;

import java.io.Serializable;

/**
 * Stored with ObjectBox through GPPurchaseCursor, whose put writes the assigned id back into id.
 */
@Entity
public class GPPurchase implements Serializable {
    public long id;

    /**
     * The order id.
     */
    public String orderId;

    /**
     * The application package from which the purchase originated.
     */
    public String packageName;

    /**
     * The product id for which this purchase was made.
     */
    public String productId;

    /**
     * The timestamp of this purchase, epoch millis.
     */
    public long purchaseTime;

    /**
     * The token that uniquely identifies this purchase for this product and user pair.
     */
    public String purchaseToken;

    /**
     * Indicates whether the subscription renews automatically. e.g. true
     */
    public boolean autoRenewing;

    public int state;

    /**
     * The purchase state of the order.
     */
    public int purchaseState;

    /**
     * The price of product be purchased.
     */
    public String price;

    /**
     * Currency is stored as a string next to price.
     */
    public String currency;

    /**
     * id, price and currency are left out of this text.
     */
    @Override
    public String toString() {
        return "GPPurchase{" +
                "orderId='" + orderId + '\'' +
                ", packageName='" + packageName + '\'' +
                ", productId='" + productId + '\'' +
                ", purchaseTime=" + purchaseTime +
                ", purchaseToken='" + purchaseToken + '\'' +
                ", autoRenewing=" + autoRenewing +
                ", state=" + state +
                ", purchaseState=" + purchaseState +
                '}';
    }
}
