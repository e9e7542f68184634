/*
 * Generic envelope for an outgoing push message. The constructor stamps it with the current time
 * and the signed-in user's id, and setData attaches the typed payload.
 */
package com.sun.common.model;

import app.client.core.account.manager.UserManager;

public class BasePushRequest<T> {
    public String uid;
    public long timestamp;
    public T data;
    public String route;

    public BasePushRequest(String route) {
        timestamp = System.currentTimeMillis();
        uid = UserManager.getManager().getUserId();
        this.route = route;
    }

    public void setData(T data) {
        this.data = data;
    }
}
