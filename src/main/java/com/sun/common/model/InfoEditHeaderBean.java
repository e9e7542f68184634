/*
 * Carries two strings and two flags that can travel through Java serialization or an Android
 * Parcel; the Parcel creator is InfoEditHeaderBeanCreator.
 */
package com.sun.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import app.model.parcel.InfoEditHeaderBeanCreator;

public class InfoEditHeaderBean implements Serializable,Parcelable{

    public static final Parcelable.Creator<InfoEditHeaderBean> CREATOR=new InfoEditHeaderBeanCreator();
    public String headUrl;
    public String headPath;
    public boolean isHead;
    public boolean isAdd;

    public InfoEditHeaderBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor, because Parcel values are read back
        // by position.
        dest.writeString(this.headUrl);
        dest.writeString(this.headPath);
        // Each boolean is written as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isHead ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAdd ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public InfoEditHeaderBean(Parcel in) {
        this.headUrl=in.readString();
        this.headPath=in.readString();
        this.isHead = in.readByte() != 0;
        this.isAdd = in.readByte() != 0;
    }

}
