/*
 * Request payload for translating a message with both a source and a target language. The
 * constructor fills all five fields in one call. Gson writes four of them under snake_case keys,
 * while msgBody keeps the key msgBody.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

public class TranslateAudioBean {
    @SerializedName("msg_id")
    public String msgId;
    @SerializedName("uid")
    public String uId;
    @SerializedName("source_language")
    public String sourceLanguage;
    @SerializedName("target_language")
    public String targetLanguage;
    @SerializedName("msgBody")
    public String msgBody;

    public TranslateAudioBean(String msgId, String uId, String sourceLanguage, String targetLanguage, String msgBody) {
        this.msgId = msgId;
        this.uId = uId;
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
        this.msgBody = msgBody;
    }
}
