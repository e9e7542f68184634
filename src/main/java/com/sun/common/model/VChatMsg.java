/*
 * Serializable state for one video chat session: room ids, the other user's identity, remaining
 * gold and minutes, and call options.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VChatMsg implements Serializable {
    public static final long serialVersionUID = 2665275869755293738L;
    public String roomId;//房间号ID
    public String cid; //房间号
    public int type; //用户类型
    public String name; //用户名
    public String aid;
    public int gender; //性别
    public long timestamp; //时间戳
    public int leftGold;
    public int rid;
    public int leftMinutes;//剩余进入房间分钟数
    public boolean fromRecommend;//是否从推荐页进入
    public int channel;// 数据通道
    /**
     * speed starts at 62, isSelfCaller at true and fromType at 1, and each keeps that value until
     * code or the parsed data assigns another.
     */
    public int speed = 62; //上行速率
    public boolean isSelfCaller = true;
    public boolean fakeCall;
    @SerializedName("from_type")
    public int fromType = 1;
    @SerializedName("svip_free_time")
    public int svipFreeTime; //svip试用视频通话时长

    /**
     * Returns Object's default class-name-and-hash string rather than the fields.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
