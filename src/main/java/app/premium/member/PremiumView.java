/*
 * Screen contract for the premium membership page: loading, retry and empty states, the item list,
 * profile info, messages and errors.
 */
package app.premium.member;

import androidx.annotation.NonNull;

import app.mvp.base.BaseView;
import com.sun.common.model.PersonalInfoResponse;
import com.sun.common.model.PremiumItem;

import java.util.List;

public interface PremiumView extends BaseView<PremiumMemberActions> {

    void onError(int type, String error);

    void showLoading();

    void showRetry();

    void showPremiumItems(@NonNull List<PremiumItem> items);

    void showPersonalInfo(PersonalInfoResponse response);

    void showMessage(String message);

    void hideLoading();

    void showEmpty();
}
