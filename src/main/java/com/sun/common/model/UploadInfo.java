package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * Profile fields for an upload. banner is an array of strings, and languageCode is sent under the
 * JSON key translate_id.
 */
public class UploadInfo {
    public String head;
    public String name;
    public int gender;
    public String country;
    public String city;
    public String desc;
    public String phone;
    public String[] banner;

    public String birthday;
    @SerializedName("translate_id")
    public String languageCode;//语言代码
}
