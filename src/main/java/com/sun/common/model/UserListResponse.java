/*
 * Holds one page of user entries for a list, with nextPage telling whether another page can be
 * requested. Gson fills each SingleChatBean from JSON. It implements MultiItemEntity, so a
 * multi-type adapter picks its layout from itemType, and Parcelable, so it can travel in Android
 * Intents or Bundles. Equality and hashing use only aid, so two beans with the same aid count as
 * one in sets, maps and list lookups such as contains or indexOf.
 */
package com.sun.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

import app.model.parcel.SingleChatBeanCreator;

public class UserListResponse {
    /**
     * Entries of this page; Gson leaves this null when the JSON has no list key.
     */
    public List<SingleChatBean> list;
    @SerializedName("next_page")
    public boolean nextPage;

    public static class SingleChatBean implements Parcelable, MultiItemEntity {
        public static final int STATUS_OFFLINE = 0;
        public static final int STATUS_ONLINE = 1;
        public static final int STATUS_BUSY = 2;
        public String head; //头像
        public String name; //用户名
        public String country; //国家 英文缩写
        public String age; //年龄
        public int gender; //性别
        public String aid;
        public String desc; //简介
        public int eoFollowed; //关注数
        public int status; //用户状态  0-离线 1-在线  2-忙碌
        public String tag; //标签
        public boolean is_top; //是否置顶
        public boolean is_new; //是否是新人
        public boolean isPremium;
        public int m_left;  //剩余男性
        public boolean isManToChaCha; //是否是男性超级劵
        public int virtual_online; //是否为虚拟在线
        public int callType;//请求类型
        public String video_url; //视频url
        public boolean canPlay;//控制是否可以播放
        public boolean isPlayVideo;//是否播放视频
        public int itemType;
        @SerializedName("vip_level")
        public int vipLevel;//vip等级
        @SerializedName("is_vip")
        public boolean isVip;//是否是会员
        @SerializedName("is_Santa_Claus")
        public boolean isSantaItem;//是圣诞老人的item
        @SerializedName("host_level")
        public int anchorLevel;//主播等级


        /**
         * Compares only aid with Objects.equals, so two beans whose aid is null are equal. The
         * argument is cast directly, so it must be a non-null SingleChatBean.
         */
        @Override
        public boolean equals(Object obj) {
            return Objects.equals(((SingleChatBean) obj).aid, aid);
        }

        /**
         * Returns itemType, which defaults to 0 unless code or the JSON sets it.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        /**
         * No-argument constructor for Gson and for direct creation; every field keeps its Java
         * default.
         */
        public SingleChatBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes 18 fields in a fixed order, with each boolean as one byte (1 or 0). itemType,
         * vipLevel, isVip, isSantaItem, anchorLevel, canPlay and isPlayVideo are not written, so
         * they come back as defaults after unparceling. A new field must be added here and in the
         * Parcel constructor at the same position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.head);
            dest.writeString(this.name);
            dest.writeString(this.country);
            dest.writeString(this.age);
            dest.writeInt(this.gender);
            dest.writeString(this.aid);
            dest.writeString(this.desc);
            dest.writeInt(this.eoFollowed);
            dest.writeInt(this.status);
            dest.writeString(this.tag);
            dest.writeByte(this.is_top ? (byte) 1 : (byte) 0);
            dest.writeByte(this.is_new ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isPremium ? (byte) 1 : (byte) 0);
            dest.writeInt(this.m_left);
            dest.writeByte(this.isManToChaCha ? (byte) 1 : (byte) 0);
            dest.writeInt(this.virtual_online);
            dest.writeInt(this.callType);
            dest.writeString(this.video_url);
        }

        /**
         * Reads in exactly the order writeToParcel writes, and a byte is true when nonzero.
         * Reordering either side shifts every later value, for example reading tag's string as
         * is_top's byte.
         */
        public SingleChatBean(Parcel in) {
            this.head = in.readString();
            this.name = in.readString();
            this.country = in.readString();
            this.age = in.readString();
            this.gender = in.readInt();
            this.aid = in.readString();
            this.desc = in.readString();
            this.eoFollowed = in.readInt();
            this.status = in.readInt();
            this.tag = in.readString();
            this.is_top = in.readByte() != 0;
            this.is_new = in.readByte() != 0;
            this.isPremium = in.readByte() != 0;
            this.m_left = in.readInt();
            this.isManToChaCha = in.readByte() != 0;
            this.virtual_online = in.readInt();
            this.callType = in.readInt();
            this.video_url = in.readString();
        }


        /**
         * Hash of aid alone, 0 when aid is null, so it stays consistent with equals.
         */
        @Override
        public int hashCode() {
            return Objects.hashCode(aid);
        }


        /**
         * Android reads this static field to rebuild beans from a Parcel; the creator class is in
         * app.model.parcel.
         */
        public static final Parcelable.Creator<SingleChatBean> CREATOR = new SingleChatBeanCreator();
    }
}
