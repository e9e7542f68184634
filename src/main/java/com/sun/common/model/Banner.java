/*
 * A banner entry: activity_id fills id, jump_url fills targetUrl and img_url fills imgUrl,
 * alongside name, sort and status.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

public class Banner {
    @SerializedName("activity_id")
    public int id;
    public String name;
    public int sort;
    public int status;
    @SerializedName("jump_url")
    public String targetUrl;
    @SerializedName("img_url")
    public String imgUrl;
}
