/*
 * Parcelable creator for UserListResponse.SingleChatBean; the bean's own Parcel constructor reads
 * the fields, and newArray returns an array of nulls of the given size.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.sun.common.model.UserListResponse;

public final class SingleChatBeanCreator implements Parcelable.Creator<UserListResponse.SingleChatBean> {
    @Override
    public UserListResponse.SingleChatBean createFromParcel(Parcel parcel) {
        return new UserListResponse.SingleChatBean(parcel);
    }

    @Override
    public UserListResponse.SingleChatBean[] newArray(int size) {
        return new UserListResponse.SingleChatBean[size];
    }
}
