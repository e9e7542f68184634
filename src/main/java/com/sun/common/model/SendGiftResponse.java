/*
 * Reply to a gift send, holding only a long timestamp.
 */
package com.sun.common.model;

public class SendGiftResponse {
    public long timestamp;
}
