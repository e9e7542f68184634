package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * Translation result matched back to its message by msgId. Gson reads the JSON key translateText
 * into translatedText, and the constructor lets code build a result directly from all three
 * values.
 */
public class TranslateTextResponse {

    @SerializedName("msgId")
    public String msgId;//消息id
    @SerializedName("translateText")
    public String translatedText;//翻译后的文本
    @SerializedName("msgBody")
    public String msgBody;//源文本

    public TranslateTextResponse(String msgId, String translatedText, String msgBody) {
        this.msgId = msgId;
        this.translatedText = translatedText;
        this.msgBody = msgBody;
    }
}
