/*
 * Screen callbacks the wallet presenter drives: errors, personal info, gift system, the gold
 * amount from a successful payment, and hiding the loading indicator.
 */
package app.wallet.presenter;

import com.sun.common.model.GiftSystemResponse;
import com.sun.common.model.PersonalInfoResponse;

import app.mvp.base.BaseView;

public interface WalletView extends BaseView<WalletPresenter> {
    void onError(String message);

    void showPersonalInfo(PersonalInfoResponse info);

    void showGiftSystem(GiftSystemResponse giftSystemResponse);

    void showPaySuccess(int gold);

    void hideLoading();
}
