/*
 * Parcelable creator that rebuilds a WalletResponse.CardBean through its Parcel constructor and
 * makes arrays of the requested size holding only nulls.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.sun.common.model.WalletResponse;

public final class CardBeanCreator implements Parcelable.Creator<WalletResponse.CardBean> {
    @Override
    public WalletResponse.CardBean createFromParcel(Parcel parcel) {
        return new WalletResponse.CardBean(parcel);
    }

    @Override
    public WalletResponse.CardBean[] newArray(int size) {
        return new WalletResponse.CardBean[size];
    }
}
