/*
 * Holds one auto-reply setting: a reply type and four text variants keyed content_a to content_d.
 * The final getters and setters only wrap the public fields.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

public final class AutoReplyBean {
    @SerializedName("type")
    public Integer replyType = 1;
    @SerializedName("content_a")
    public String contentA = "";
    @SerializedName("content_b")
    public String contentB = "";
    @SerializedName("content_c")
    public String contentC = "";
    @SerializedName("content_d")
    public String contentD = "";

    public final Integer getReplyType() {
        return replyType;
    }

    public final void setReplyType(Integer replyType) {
        this.replyType = replyType;
    }

    public final String getContentA() {
        return contentA;
    }

    public final void setContentA(String contentA) {
        this.contentA = contentA;
    }

    public final String getContentB() {
        return contentB;
    }

    public final void setContentB(String contentB) {
        this.contentB = contentB;
    }

    public final String getContentC() {
        return contentC;
    }

    public final void setContentC(String contentC) {
        this.contentC = contentC;
    }

    public final String getContentD() {
        return contentD;
    }

    public final void setContentD(String contentD) {
        this.contentD = contentD;
    }
}
