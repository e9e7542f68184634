/*
 * Holds title and value strings, two color ints, three visibility ints and a voiceTime string.
 * They move through Java serialization or through an Android Parcel, created by
 * InfoEditListBeanCreator.
 */
package com.sun.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import app.model.parcel.InfoEditListBeanCreator;

public class InfoEditListBean implements Serializable,Parcelable{
    public  static final Parcelable.Creator<InfoEditListBean> CREATOR= new InfoEditListBeanCreator();
    public String title;
    public String value;
    public int titleColor;
    public  int valueColor;
    public int voiceVisibility;
    public int line1Visibility;
    public int line2Visibility;
    public String voiceTime;

    public InfoEditListBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes strings and ints in a fixed order that the Parcel constructor repeats; a new
        // field must go at the same position in both.
        dest.writeString(this.title);
        dest.writeString(this.value);
        dest.writeInt(this.titleColor);
        dest.writeInt(this.valueColor);
        dest.writeInt(this.voiceVisibility);
        dest.writeInt(this.line1Visibility);
        dest.writeInt(this.line2Visibility);
        dest.writeString(this.voiceTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Reads the values back in the exact order writeToParcel wrote them; any mismatch shifts every
     * later field.
     */
    public InfoEditListBean(Parcel in) {
        this.title=in.readString();
        this.value=in.readString();
        this.titleColor=in.readInt();
        this.valueColor=in.readInt();
        this.voiceVisibility=in.readInt();
        this.line1Visibility=in.readInt();
        this.line2Visibility=in.readInt();
        this.voiceTime=in.readString();
    }

}
