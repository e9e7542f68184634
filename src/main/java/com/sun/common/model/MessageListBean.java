/*
 * One message list entry: user fields, an unread count, the last message as a nested Message, and
 * flags mapped from snake_case JSON keys.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

public class MessageListBean {
    public String aid;
    public String head;
    public String name;
    public int gender;
    public int unread;

    public String country;

    @SerializedName("last_msg")
    public Message msg;

    public int is_top;
    public int is_ios;

    @SerializedName("is_vip")
    public boolean isVip;

    /**
     * The high_light key is read into propertyType. isPremium has no annotation, so it maps from a
     * key named isPremium.
     */
    @SerializedName("high_light")
    public int propertyType;

    public boolean isPremium;

    @SerializedName("vip_level")
    public int vipLevel;

    public static class Message {
        public String fromUid;
        public String toUid;
        public long timestamp;
        @SerializedName("msg_body")
        public String msg;
        @SerializedName("msg_type")
        public int msgType;
        @SerializedName("msg_info")
        public MsgInfo msgInfo;
    }

    public static class MsgInfo {
        public int call_type;

        @SerializedName("high_light_str")
        public String highLightStr;
    }

}
