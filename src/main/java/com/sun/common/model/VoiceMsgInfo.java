/*
 * Extra data attached to a message: call and voice details, gift fields, a highlight text and
 * translation state. Gson maps to_uid, from_uid, high_light_str and translate_text onto camel-case
 * fields.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

public class VoiceMsgInfo {
    @SerializedName("to_uid")
    public String toUid;
    @SerializedName("from_uid")
    public String fromUid;
    public String name;//请求者用户名
    public String msgBody;
    public String gicon;
    public String gname;
    public int call_type;//语音or视频
    public int duration;//录音持续时间
    public int number;
    public int cstatus;
    public int gid;
    //获取高亮原因文案
    @SerializedName("high_light_str")
    public String highLightStr;
    // 语音翻译
    public boolean isTranslating;
    public boolean isTranslateFail;
    @SerializedName("translate_text")
    public String translateStr;//翻译内容
    public String time;
    /**
     * This is the only constructor; it sets time and leaves every other field at its Java default.
     */
    public VoiceMsgInfo(String time) {
        this.time = time;
    }
}
