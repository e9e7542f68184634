/*
 * View contract for the missed-order screen: loading is toggled around a patch request, then a
 * success or an error callback reports the outcome.
 */
package app.core.common.ui.act.mvp.wallet.order.missorder;

import app.mvp.base.BaseView;

import com.sun.common.model.PayOrderPatchResponse;

public interface MissOrderView extends BaseView<PatchPayOrderPresenter> {
    void showLoading();
    void hideLoading();
    void onPatchSuccess(PayOrderPatchResponse response);
    void onError(int code, String errorMsg);
}
