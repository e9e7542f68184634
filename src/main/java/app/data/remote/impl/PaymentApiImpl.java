/*
 * Implements WalletApi as stateless wrappers around the payment and statement endpoints of the API
 * service. Most methods compose the unwrap transformer and then the scheduler one, while the UPI
 * info, PayPal and Paytm calls apply them in the reverse order. Only receipt verification changes
 * its input, by adding a device serial to the receipt JSON before sending it.
 */
package app.data.remote.impl;

import com.sun.common.model.ContactResponse;
import com.sun.common.model.DiamondGPStoreResponse;
import com.sun.common.model.MoneyDetailResponse;
import com.sun.common.model.PayOrderPatchResponse;
import com.sun.common.model.PaypalResponse;
import com.sun.common.model.PaypallinkBean;
import com.sun.common.model.PaytmResponse;
import com.sun.common.model.PaytmlinkBean;
import com.sun.common.model.UPIResponse;
import com.sun.common.model.UPIVerifyResponse;
import com.sun.common.model.UPIlinkBean;
import com.sun.common.model.VerifyResponse;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiClientProvider;
import app.net.api.WalletApi;
import app.net.rx.ApiResultTransformers;
import app.net.rx.RxSchedulers;
import app.util.DeviceInfo;
import io.reactivex.Observable;

public class PaymentApiImpl implements WalletApi {


    @Override
    public Observable<VerifyResponse> getVerifyStatus(String receipt) {
        // Stays null when the receipt string is not valid JSON, which tells the request below to
        // fall back to the raw receipt.
        JSONObject receiptJsonObj = null;
        try {
            receiptJsonObj = new JSONObject(receipt);
            // Example: a receipt of {"orderId":"x"} is sent as
            // {"orderId":"x","serial":<DeviceInfo.serial>}.
            receiptJsonObj.put("serial", DeviceInfo.serial);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If parsing failed, the original receipt string is sent as is, without the serial field.
        String receiptJson = receiptJsonObj != null ? receiptJsonObj.toString() : receipt;
        return ApiClientProvider.getApiService().verifyGgp(receiptJson)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<ContactResponse> getContacts() {
        return ApiClientProvider.getApiService().getCustomInfo()
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<UPIVerifyResponse> getUpiVerify(String upiCode) {
        return ApiClientProvider.getApiService().verifyUpi(upiCode)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<UPIResponse> getUpiInfo(String upiCode) {
        // The UPI code is wrapped in a new UPIlinkBean, since this endpoint takes a body object
        // and not a bare string.
        return ApiClientProvider.getApiService().createUpiPayment(new UPIlinkBean(upiCode))
                .compose(RxSchedulers.schedulers())
                .compose(ApiResultTransformers.unwrapApiResult());
    }

    @Override
    public Observable<PaypalResponse> linkPaypal(PaypallinkBean bean) {
        // The scheduler transformer is composed before the unwrap transformer here, and likewise
        // in getUpiInfo and linkPaytm.
        return ApiClientProvider.getApiService().createPaypalPayment(bean)
                .compose(RxSchedulers.schedulers())
                .compose(ApiResultTransformers.unwrapApiResult());
    }

    @Override
    public Observable<DiamondGPStoreResponse> getDiamondStore() {
        return ApiClientProvider.getApiService().getGoodsList()
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<PayOrderPatchResponse> patchPayOrder(String orderId,int receiptStatus) {
        // The order id and receipt status go to patchOrder unchanged.
        return ApiClientProvider.getApiService().patchOrder(orderId,receiptStatus)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<MoneyDetailResponse> getMoneyDetail(int type) {
        // The type selects which statement the getStatement endpoint returns.
        return ApiClientProvider.getApiService().getStatement(type)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<PaytmResponse> linkPaytm(PaytmlinkBean bean) {
        // The caller-built PaytmlinkBean is sent as given.
        return ApiClientProvider.getApiService().createPaytmPayment(bean)
                .compose(RxSchedulers.schedulers())
                .compose(ApiResultTransformers.unwrapApiResult());
    }
}
