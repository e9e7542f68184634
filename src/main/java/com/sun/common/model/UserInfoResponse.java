/*
 * Full user profile parsed from JSON, with Gson renaming keys such as video, banner, is_vip,
 * vip_level, host_level and high_light onto clearer field names. It implements Serializable so an
 * instance can be passed between components. The fixed serialVersionUID keeps the serialized form
 * readable across builds as long as the fields stay compatible.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;
import com.sun.common.model.bean.BannerListBean;

import java.io.Serializable;
import java.util.List;

public class UserInfoResponse implements Serializable {

    public static final long serialVersionUID = -1019180344308464248L;
    public String head;
    public String name;
    public String country;
    public String age;
    public int gender;
    public String aid;
    public String desc;
    @SerializedName("video")
    public String videoUrl;// 视频url
    public int followed; //被关注数
    public int follower; //关注数
    public int status;
    public int rid;
    public int accept_talk; //是否接受视频通话
    public int random_call; //是否接受随机到视频通话
    public int accept_voice; //是否接受语音
    public int isFollowed; // 是否被关注了
    public int in_block; //是否被拉黑
    @SerializedName("banner")
    public List<BannerListBean> bannerList;
    public int virtual_online;//虚拟在线
    /**
     * is_new and is_top start false, so they stay false when the JSON omits them.
     */
    public boolean is_new = false;
    public boolean is_top = false;
    @SerializedName("is_vip")
    public boolean isVip;//是否是会员
    @SerializedName("vip_level")
    public int vipLevel;//vip等级
    @SerializedName("host_level")
    public int anchorLevel;//主播等级
    public boolean isPremium;
    @SerializedName("translate_id")
    public String languageCode;//语言代码
    @SerializedName("translate_name")
    public String languageName;//语言名称
    @SerializedName("high_light")
    public int propertyType;

    /**
     * Returns Object's default class-name-and-hash string, not the field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
