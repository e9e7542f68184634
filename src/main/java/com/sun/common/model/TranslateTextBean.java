package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request payload for translating text, built in one constructor call from a message id, uid,
 * target language and source text. Unlike TranslateAudioBean, it carries no source language.
 */
public class TranslateTextBean {
    @SerializedName("msg_id")
    public String msgId;//消息id
    @SerializedName("uid")
    public String uid;
    @SerializedName("target_language")
    public String targetLanguage;//目标语言
    @SerializedName("msgBody")
    public String msgBody;//源文本

    public TranslateTextBean(String msgId, String uid, String targetLanguage, String msgBody) {
        this.msgId = msgId;
        this.uid = uid;
        this.targetLanguage = targetLanguage;
        this.msgBody = msgBody;
    }
}
