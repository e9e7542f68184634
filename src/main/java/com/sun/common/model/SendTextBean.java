/*
 * Outgoing message payload. Gson maps msgType, msgBody and msgInfo to the snake_case keys
 * msg_type, msg_body and msg_info, while aid, mid and timestamp keep their own names.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

public class SendTextBean {
    @SerializedName("msg_type")
    public int msgType;
    @SerializedName("msg_body")
    public String msgBody;
    @SerializedName("msg_info")
    public VoiceMsgInfo msgInfo;

    public String aid;
    public String mid;
    public long timestamp;
}
