/*
 * Prize result with gift icon and name, wheel_count, id, gold, prize and a box list of
 * GiftSystemBean entries, mapping snake_case keys onto camelCase fields.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;
import com.sun.common.model.bean.GiftSystemBean;

import java.util.List;

public class PrizeWheelResponse {

    @SerializedName("gift_icon")
    public String giftIcon;

    @SerializedName("gift_name")
    public String giftName;

    @SerializedName("wheel_count")
    public int wheelCount;

    public int id;
    public int gold;
    public String prize;
    @SerializedName("box")
    public List<GiftSystemBean> mGiftSystemBeans;


}
