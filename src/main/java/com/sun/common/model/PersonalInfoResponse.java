/*
 * User profile data mapped from JSON: identity and text fields, counters such as followed,
 * follower and gold, accept and random flags, VIP and premium state with period timestamps,
 * recharge totals and the translation language. It is Serializable with a fixed serialVersionUID,
 * so stored instances stay readable as long as fields change in compatible ways.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonalInfoResponse implements Serializable {

    public static final long serialVersionUID = -1019180344308464248L;
    public String head;
    public String name;
    public String aid;
    public String age;
    public String birthday;
    public String desc;

    public String city;
    public String country;

    public int gender;
    public int followed;
    public int follower;
    public int gold;
    public int rid;

    public int accept_voice;
    public int accept_talk;
    public int random_call;

    public int status;

    @SerializedName("is_vip")
    public boolean isVip;

    @SerializedName("vip_level")
    public int vipLevel;

    @SerializedName("phone")
    public String bindPhone;


    @SerializedName("is_pay_user")
    public int isPayUser;

    @SerializedName("is_gclid")
    public boolean isGclid;

    public String[] banner;

    @SerializedName("is_over_24")
    public boolean isOver24;

    /**
     * The premiun_info and vip_level_info keys both map to PremiumInfo, a pair of start and end
     * longs. PremiumInfo is an inner class, so each instance belongs to an outer object.
     */
    @SerializedName("premiun_info")
    public PremiumInfo mPremiumInfo;

    @SerializedName("vip_level_info")
    public PremiumInfo mVipInfo;

    public boolean isPremium;

    @SerializedName("recharged_total")
    public int rechargedTotal;

    @SerializedName("today_charge")
    public int todayCharge;

    @SerializedName("translate_id")
    public String languageCode;
    @SerializedName("translate_name")
    public String languageName;


    public class PremiumInfo implements Serializable {
        public long start;
        public long end;
    }

}
