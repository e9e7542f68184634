/*
 * Wallet snapshot: a gold balance plus lists of cards and gifts, each with a getter and setter.
 * CardBean is Parcelable so a card can pass between Android screens. It writes nine fields in a
 * fixed order that its Parcel constructor reads back in the same order, and it keeps UI selection
 * and use flags next to the server data. GiftBean is a plain holder of a gift id, icon and count.
 */
package com.sun.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.model.parcel.CardBeanCreator;

public class WalletResponse {
    public int gold;
    public List<CardBean> card;
    public List<GiftBean> gift;


    /**
     * Returns the stored list object itself, so changes a caller makes to it show up in this
     * response.
     */
    public List<CardBean> getCard() {
        return card;
    }

    public List<GiftBean> getGift() {
        return gift;
    }

    public int getGold() {
        return gold;
    }

    public void setCard(List<CardBean> card) {
        this.card = card;
    }

    public void setGift(List<GiftBean> gift) {
        this.gift = gift;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public static class CardBean implements Parcelable {
        /**
         * Gson reads the JSON key ctime into limitTime.
         */
        @SerializedName("ctime")
        public int limitTime;
        public int type;

        public boolean isUse;
        public String name;
        public String image;
        public String desc;
        public String num;
        /**
         * Gson reads the JSON key index_id into id.
         */
        @SerializedName("index_id")
        public String id;
        public boolean isSelect;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        /**
         * getPic and setPic read and write the image field, so the accessor name differs from the
         * JSON key image.
         */
        public String getPic() {
            return image;
        }

        public String getDesc() {
            return desc;
        }

        public String getNum() {
            return num;
        }

        public int getLimitTime() {
            return limitTime;
        }

        public String getId() {
            return id;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public boolean isUse() {
            return isUse;
        }

        public void setUse(boolean use) {
            isUse = use;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPic(String image) {
            this.image = image;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setLimitTime(int limitTime) {
            this.limitTime = limitTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes isSelect, name, desc, type, image, num, limitTime, id, isUse, an order that
         * differs from the declaration order. The Parcel constructor must follow this exact order,
         * and a new field must go in at the same position on both sides. Each boolean is written
         * as one byte, 1 or 0.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
            dest.writeString(this.name);
            dest.writeString(this.desc);
            dest.writeInt(this.type);
            dest.writeString(this.image);
            dest.writeString(this.num);
            dest.writeInt(this.limitTime);
            dest.writeString(this.id);
            dest.writeByte(this.isUse ? (byte) 1 : (byte) 0);
        }

        /**
         * Rebuilds a card from a Parcel in the write order; each flag byte is read back as true
         * when it is nonzero.
         */
        public CardBean(Parcel in) {
            this.isSelect = in.readByte() != 0;
            this.name = in.readString();
            this.desc = in.readString();
            this.type = in.readInt();
            this.image = in.readString();
            this.num = in.readString();
            this.limitTime = in.readInt();
            this.id = in.readString();
            this.isUse = in.readByte() != 0;
        }

        /**
         * Android reads this static field to recreate cards from a Parcel; the creator class is in
         * app.model.parcel.
         */
        public static final Creator<CardBean> CREATOR = new CardBeanCreator();


    }

    /**
     * Gift entry with gid, icon and num. Unlike CardBean, it is not Parcelable.
     */
    public static class GiftBean {
        public int gid;
        public String icon;
        public int num;

        public int getGid() {
            return gid;
        }

        public String getIcon() {
            return icon;
        }

        public int getNum() {
            return num;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

}
