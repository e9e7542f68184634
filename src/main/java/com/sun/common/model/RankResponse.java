/*
 * A ranking board made of a Reward, a list of RankBean entries and a nextUrl. The Reward holds
 * first, second and third amounts and an update_time.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankResponse {
    public Reward reward;
    public List<RankBean> board;
    public String nextUrl;

    public class Reward {
        public int first;
        public int second;
        public int third;
        public String update_time;
    }

    /**
     * Each entry has an index, gold and user fields; status starts at 0, and the high_light key
     * maps to propertyType.
     */
    public class RankBean {
        public int index;
        public int gold;
        public String aid;
        public String head;
        public String username;
        public boolean isPremium;
        @SerializedName("is_vip")
        public boolean isVip;
        @SerializedName("high_light")
        public int propertyType;
        @SerializedName("vip_level")
        public int vipLevel;
        public int gender;
        public int status = 0;
    }
}
