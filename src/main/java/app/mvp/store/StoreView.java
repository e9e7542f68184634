/*
 * Declares the display callbacks that the store presenter drives: loading and progress states,
 * payment details for each provider, purchase results, the goods list and errors.
 */
package app.mvp.store;

import com.sun.common.model.ContactResponse;
import com.sun.common.model.DiamondGPStoreListBean;
import com.sun.common.model.DiamondGPStoreResponse;
import com.sun.common.model.PaytmResponse;
import com.sun.common.model.UPIResponse;

import java.util.List;

import app.mvp.base.BaseView;
import com.android.billingclient.api.SkuDetails;

public interface StoreView extends BaseView<StorePresenterContract> {
    void showProgress(int progress);

    void showLoading();

    void showEmptyView();

    void showRetry();

    void showPayInfo(ContactResponse response);

    /**
     * Each showPayInfo overload is picked by its response type, with one per payment backend.
     */
    void showPayInfo(DiamondGPStoreResponse response);

    void showPayInfo(PaytmResponse response);

    void showPayInfo(UPIResponse response);

    void showPayStatus(boolean status, String drKey, String trKey, int diamond);

    void showMessage(String message);

    void showGoodsList(List<SkuDetails> data);

    void openUrl(String paymentUrl);

    void hideLoading();

    /**
     * Lets the presenter look up the store item that matches a billing SKU string.
     */
    DiamondGPStoreListBean getStoreListBean(String goodSku);

    void showEmptyState();

    void onError(String s);
}
