/*
 * Builds a one-item payment body from a DiamondGPStoreListBean. It consists of an Amount holding
 * total and currency, and an Item list holding that single product.
 */
package com.sun.common.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PaypallinkBean implements Serializable {
    public Amount amount = new Amount();
    public List<Item> items;

    public PaypallinkBean(DiamondGPStoreListBean bean) {
        // An empty price falls back to default_price, and an empty currency falls back to USD. The
        // item reuses the same currency and price, so amount.total equals item.price, with
        // quantity 1.
        amount.total = TextUtils.isEmpty(bean.price) ? bean.default_price : bean.price;
        amount.currency = TextUtils.isEmpty(bean.currency) ? "USD" : bean.currency;
        Item item = new Item();
        item.currency = this.amount.currency;
        item.price = TextUtils.isEmpty(bean.price) ? bean.default_price : bean.price;
        item.sku = bean.pid;
        item.quantity = "1";
        items = new ArrayList<>();
        items.add(item);
    }

    public static class Item implements Serializable {
        public String currency;
        public String price;
        public String quantity;
        public String sku;
    }

    public static class Amount implements Serializable {
        public String total;
        public String currency;
    }

}
