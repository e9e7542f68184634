/*
 * Client configuration sent by the server. It covers anchors, bind-phone rewards, a daily video
 * reward, show-video and first-upload flags, and the sign-in layout style. It also gives VIP
 * validity, a freeze time, a ring URL, and splash screen status, URL and duration.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomeConfigResponse {

    @SerializedName("anchor_list")
    public List<AnchorConfig> anchorConfigList;

    /**
     * The three bind_phone_* keys land in bindPhoneReward1 to 3 in this order: get_vip,
     * get_freeMsg, then recharge_reward.
     */
    @SerializedName("bind_phone_get_vip")
    public int bindPhoneReward1;
    @SerializedName("bind_phone_get_freeMsg")
    public int bindPhoneReward2;
    @SerializedName("bind_phone_recharge_reward")
    public int bindPhoneReward3;
    @SerializedName("daily_video_reward")
    public int recordReward;
    /**
     * is_show_video arrives as an int while is_first_upload is a boolean, so the two flags are
     * tested differently.
     */
    @SerializedName("is_show_video")
    public int isShowVideo;
    @SerializedName("is_first_upload")
    public boolean isFirstUpload;
    @SerializedName("sign_in_layout_style")
    public int layoutStyle;
    @SerializedName("vip_validity_period")
    public int vipValidityPeriod;
    @SerializedName("freeze_time")
    public int freezeTime;
    @SerializedName("ring_url")
    public String ringUrl;
    @SerializedName("splash_status")
    public int splashStatus;
    @SerializedName("splash_url")
    public String splashUrl;
    @SerializedName("splash_during")
    public int splashDuring;

    /**
     * One configured anchor; rid is an int here, unlike the string rid in other responses.
     */
    public static class AnchorConfig {
        public String head;
        public String name;
        public int rid;
        public String aid;
    }
}
