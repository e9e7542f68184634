package app.net.api;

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
import com.sun.common.model.VerifyResponse;

import async.core.AsyncResult;

/**
 * Wallet calls: verification, payout links, the diamond store, order patching and money history.
 */
public interface WalletApi {
    AsyncResult<VerifyResponse> getVerifyStatus(String userId);

    AsyncResult<ContactResponse> getContacts();

    /**
     * The UPI check is keyed by mobile, not by user id.
     */
    AsyncResult<UPIVerifyResponse> getUpiVerify(String mobile);

    AsyncResult<UPIResponse> getUpiInfo(String userId);

    AsyncResult<PaypalResponse> linkPaypal(PaypallinkBean paypalLinkBean);

    AsyncResult<PaytmResponse> linkPaytm(PaytmlinkBean paytmlinkBean);

    AsyncResult<DiamondGPStoreResponse> getDiamondStore();

    /**
     * The order is identified by orderNo; opType is passed through as an int.
     */
    AsyncResult<PayOrderPatchResponse> patchPayOrder(String orderNo, int opType);

    /**
     * Money detail is paged by page only.
     */
    AsyncResult<MoneyDetailResponse> getMoneyDetail(int page);
}
