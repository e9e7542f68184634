/*
 * Parcelable creator that hands each Parcel to InfoEditListBean's Parcel constructor and allocates
 * null-filled arrays of the requested length.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.sun.common.model.InfoEditListBean;

public final class InfoEditListBeanCreator implements Parcelable.Creator<InfoEditListBean> {
    @Override
    public InfoEditListBean createFromParcel(Parcel parcel) {
        return new InfoEditListBean(parcel);
    }

    @Override
    public InfoEditListBean[] newArray(int size) {
        return new InfoEditListBean[size];
    }
}
