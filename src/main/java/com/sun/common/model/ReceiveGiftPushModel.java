/*
 * Gift push payload naming sender and receiver, gift id, icon and name, count, beans, device and
 * timestamp; the JSON name key lands in giftShowName.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReceiveGiftPushModel implements Serializable {
    public String sendId;
    public String head;
    @SerializedName("name")
    public String giftShowName;
    public int giftid;
    public int number;
    public int beans;
    public int device;
    public String gicon;
    public long timestamp;
    public String gname;

    public String receiveName;
    public String receiveId;
    public String sendName;

}
