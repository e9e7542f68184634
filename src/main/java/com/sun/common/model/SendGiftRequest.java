/*
 * Request fields for sending a gift: giftid, number, aid and fromType.
 */
package com.sun.common.model;

public class SendGiftRequest {
    public int giftid;
    public int number;
    public String aid;
    public int fromType;
}
