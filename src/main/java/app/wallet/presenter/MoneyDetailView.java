/*
 * What the money-detail screen must offer: error message display and page rendering.
 */
package app.wallet.presenter;

import com.sun.common.model.MoneyDetailResponse;

import app.mvp.base.BaseView;

public interface MoneyDetailView extends BaseView<MoneyDetailPresenter> {
    void onError(String message);

    void showMoneyDetail(MoneyDetailResponse s);
}
