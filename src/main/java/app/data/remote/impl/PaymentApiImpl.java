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
import u31f1.u3bd2.u1889_2;

/**
 * Each wallet call goes through unwrapApiResult() and schedulers(), but not always in that order.
 */
public class PaymentApiImpl implements WalletApi {


    @Override
    public u1889_2<VerifyResponse> getVerifyStatus(String receipt) {
        JSONObject receiptJsonObj = null;
        // If the receipt is not valid JSON, the object stays null and the raw receipt is sent
        // unchanged, without the serial.
        try {
            receiptJsonObj = new JSONObject(receipt);
            receiptJsonObj.put("serial", DeviceInfo.serial);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If put() throws after parsing, the parsed receipt is still sent, only without the
        // serial.
        String receiptJson = receiptJsonObj != null ? receiptJsonObj.toString() : receipt;
        return ApiClientProvider.getApiService().getVerifyStatus(receiptJson)
                .ᾧ(ApiResultTransformers.unwrapApiResult())
                .ᾧ(RxSchedulers.schedulers());
    }

    @Override
    public u1889_2<ContactResponse> getContacts() {
        return ApiClientProvider.getApiService().getContacts()
                .ᾧ(ApiResultTransformers.unwrapApiResult())
                .ᾧ(RxSchedulers.schedulers());
    }

    @Override
    public u1889_2<UPIVerifyResponse> getUpiVerify(String upiCode) {
        return ApiClientProvider.getApiService().getUpiVerify(upiCode)
                .ᾧ(ApiResultTransformers.unwrapApiResult())
                .ᾧ(RxSchedulers.schedulers());
    }

    @Override
    public u1889_2<UPIResponse> getUpiInfo(String upiCode) {
        // The code is wrapped in UPIlinkBean rather than sent as a bare String.
        return ApiClientProvider.getApiService().linkUpi(new UPIlinkBean(upiCode))
                .ᾧ(RxSchedulers.schedulers())
                .ᾧ(ApiResultTransformers.unwrapApiResult());
    }

    @Override
    public u1889_2<PaypalResponse> linkPaypal(PaypallinkBean bean) {
        return ApiClientProvider.getApiService().linkPaypal(bean)
                .ᾧ(RxSchedulers.schedulers())
                .ᾧ(ApiResultTransformers.unwrapApiResult());
    }

    @Override
    public u1889_2<DiamondGPStoreResponse> getDiamondStore() {
        return ApiClientProvider.getApiService().getDiamondStore()
                .ᾧ(ApiResultTransformers.unwrapApiResult())
                .ᾧ(RxSchedulers.schedulers());
    }

    @Override
    public u1889_2<PayOrderPatchResponse> patchPayOrder(String orderId,int receiptStatus) {
        return ApiClientProvider.getApiService().patchPayOrder(orderId,receiptStatus)
                .ᾧ(ApiResultTransformers.unwrapApiResult())
                .ᾧ(RxSchedulers.schedulers());
    }

    @Override
    public u1889_2<MoneyDetailResponse> getMoneyDetail(int type) {
        return ApiClientProvider.getApiService().getMoneyDetail(type)
                .ᾧ(ApiResultTransformers.unwrapApiResult())
                .ᾧ(RxSchedulers.schedulers());
    }

    @Override
    public u1889_2<PaytmResponse> linkPaytm(PaytmlinkBean bean) {
        return ApiClientProvider.getApiService().linkPaytm(bean)
                .ᾧ(RxSchedulers.schedulers())
                .ᾧ(ApiResultTransformers.unwrapApiResult());
    }
}
