/*
 * Declares wallet and payment calls as RxJava Observables, each emitting its own response model.
 * They cover verification status, contacts, UPI checks and info, PayPal and Paytm linking, the
 * diamond store, order patching and paged money details.
 */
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

import io.reactivex.Observable;

public interface WalletApi {
    Observable<VerifyResponse> getVerifyStatus(String userId);

    Observable<ContactResponse> getContacts();

    Observable<UPIVerifyResponse> getUpiVerify(String mobile);

    Observable<UPIResponse> getUpiInfo(String userId);

    /**
     * The two linking calls take a request bean rather than plain values, unlike the other methods
     * here.
     */
    Observable<PaypalResponse> linkPaypal(PaypallinkBean paypalLinkBean);

    Observable<PaytmResponse> linkPaytm(PaytmlinkBean paytmlinkBean);

    Observable<DiamondGPStoreResponse> getDiamondStore();

    /**
     * Takes an order number and an int operation type; the interface does not define which opType
     * values are accepted.
     */
    Observable<PayOrderPatchResponse> patchPayOrder(String orderNo, int opType);

    Observable<MoneyDetailResponse> getMoneyDetail(int page);
}
