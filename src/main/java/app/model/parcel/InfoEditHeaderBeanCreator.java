/*
 * Parcelable creator for InfoEditHeaderBean: reading is done by the bean's Parcel constructor, and
 * newArray returns an array of nulls of that size.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.sun.common.model.InfoEditHeaderBean;

public final class InfoEditHeaderBeanCreator implements Parcelable.Creator<InfoEditHeaderBean> {
    @Override
    public InfoEditHeaderBean createFromParcel(Parcel parcel) {
        return new InfoEditHeaderBean(parcel);
    }

    @Override
    public InfoEditHeaderBean[] newArray(int size) {
        return new InfoEditHeaderBean[size];
    }
}
