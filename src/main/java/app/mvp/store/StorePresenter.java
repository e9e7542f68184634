/*
 * Runs the diamond store: it loads the store list and payment contacts from the wallet API,
 * queries Google Play for the listed product ids, and starts purchases by Google Play, Paytm,
 * PayPal or UPI. A Google Play buy goes to the billing library, then onProductPurchased saves it
 * locally and starts a consume. onPurchaseConsumed fills in price data and verifyGooglePurchase
 * sends it to the server, whose success removes the local record and reloads the list. purchasing
 * and selectedBean are shared across these callbacks.
 */
package app.mvp.store;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.sun.common.db.model.GPPurchase;
import com.sun.common.model.DiamondGPStoreListBean;
import com.sun.common.model.DiamondGPStoreResponse;
import com.sun.common.model.PaypallinkBean;
import com.sun.common.model.PaytmlinkBean;

import java.util.ArrayList;
import java.util.List;

import app.analytics.Analytics;
import app.net.api.UserInfoApi;
import app.net.api.WalletApi;
import app.data.remote.impl.PaymentApiImpl;
import app.data.remote.impl.UserRepositoryImpl;
import app.client.core.account.manager.UserManager;
import app.mvp.base.BasePresenter;
import app.purchase.store.PurchaseRepository;
import app.purchase.store.PurchaseRepositoryFactory;
import app.util.PrefsUtils;
import app.util.gson.GsonUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.tools.log.Logger;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

public class StorePresenter extends BasePresenter<StoreView>
        implements StorePresenterContract, BillingProcessor.IBillingHandler {

    public UserInfoApi api = new UserRepositoryImpl();
    public WalletApi repository = new PaymentApiImpl();

    /**
     * Created and initialized in the constructor and released in onDestroy.
     */
    public BillingProcessor billingProcessor;
    /**
     * Holds purchases awaiting server verification: saved in onProductPurchased, removed by token
     * after a successful check or an error with code 90.
     */
    public PurchaseRepository purchaseDao;

    /**
     * The item last picked for Google Play, Paytm or PayPal (UPI does not set it); billing errors
     * 7 and 8 act on its pid.
     */
    public DiamondGPStoreListBean selectedBean;

    /**
     * Set in onPurchaseSuccess once a consume starts and cleared in onPurchaseConsumed and
     * onBillingError; while it is set, consumePurchase skips new requests.
     */
    public boolean purchasing;

    public StorePresenter(Context context, StoreView view) {
        super(view);
        billingProcessor = new BillingProcessor(context,
                "YOUR_GOOGLE_PLAY_LICENSE_KEY",
                this);
        // initialize only starts the connection; onBillingInitialized arrives later and sets the
        // presenter on the view a second time.
        billingProcessor.initialize();
        purchaseDao = PurchaseRepositoryFactory.newRepository();
        getView().setPresenter(this);
    }

    /**
     * Lets GpVerifyErrorCallback drop a rejected purchase from the local store.
     */
    public static PurchaseRepository getPurchaseDao(StorePresenter presenter) {
        return presenter.purchaseDao;
    }

    @Override
    public void onBillingInitialized() {
        getView().setPresenter(this);
        billingProcessor.loadOwnedPurchasesFromGoogle();
    }

    @Override
    public void onDestroy() {
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        billingProcessor.queryPurchases();
    }

    @Override
    public void loadProducts() {
        // Fetches payment contacts, not goods; DismissOnErrorCallback handles failures.
        addDisposable(repository.getContacts()
                .subscribe(response -> getView().showPayInfo(response), new DismissOnErrorCallback(this)));
    }

    @Override
    public void loadStoreList() {
        getView().showProgress(0);
        addDisposable(repository.getDiamondStore()
                .subscribe(this::onStoreListLoaded, new GoodsInitErrorCallback(this)));
    }

    /**
     * A null response returns early and leaves the progress shown. Otherwise every pid is
     * collected in list order, duplicates included, and sent as an in-app SKU query; the answer
     * arrives in onSkuDetailsLoaded.
     */
    public final void onStoreListLoaded(DiamondGPStoreResponse data) {
        if (data == null) {
            return;
        }
        getView().hideLoading();
        getView().showPayInfo(data);
        ArrayList<String> list = new ArrayList<>();
        for (DiamondGPStoreListBean bean : data.list) {
            list.add(bean.pid);
        }
        billingProcessor.querySkuDetailsAsync(list, "inapp");
    }

    @Override
    public void onSkuDetailsLoaded(List<SkuDetails> items) {
        getView().showGoodsList(items);
    }

    @Override
    public void onProductPurchased(@Nullable Purchase details) {
        Logger.i("on product purchased");
        // A null purchase only logs a failure event.
        if (details == null) {
            logPurchaseFailed();
            return;
        }

        DiamondGPStoreListBean bean = getView().getStoreListBean(details.getSku());
        GPPurchase purchase = GsonUtils.fromJson(details.getOriginalJson(), GPPurchase.class);
        // The purchase is kept only if the view knows the SKU and the JSON parses. The local copy
        // takes its price and currency from the store list before it is saved and consumed.
        if (bean == null || purchase == null) {
            return;
        }
        purchase.price = bean.price;
        purchase.currency = bean.currency;

        purchaseDao.save(purchase);
        onPurchaseSuccess(purchase);
    }

    public final void logPurchaseFailed() {
        Analytics.getInstance().onEvent("gp_purchase_failed");
    }

    @Override
    public void onPurchaseConsumed(Purchase details) {
        purchasing = false;
        // A new GPPurchase is parsed here, so the price and currency saved in onProductPurchased
        // are not carried over. Without a listing, the values stay as parsed from the JSON.
        SkuDetails item = billingProcessor.getPurchaseListingDetails(details.getSku());
        GPPurchase purchase = GsonUtils.fromJson(details.getOriginalJson(), GPPurchase.class);
        if (item != null) {
            purchase.currency = item.getPriceCurrencyCode();
            // The price is micros divided by one million: 1990000 micros gives "1.99".
            purchase.price = String.valueOf(item.getPriceAmountMicros() / 1000000.0d);
        }
        purchase.state = 1;

        verifyGooglePurchase(purchase);
    }

    @Override
    public void onPurchaseHistoryRestored(List<String> purchases) {
        // Each restored product id is consumed; a null or empty list does nothing.
        if (purchases != null && purchases.size() > 0) {
            for (String productId : purchases) {
                consumePurchase(productId);
            }
        }
    }

    public final void consumePurchase(String productId) {
        // Skipped while a consume is pending; unlike onPurchaseSuccess, this path does not set
        // purchasing.
        if (!purchasing) {
            Analytics.getInstance().onEvent("gp_purchase_start_unconsumed");
            billingProcessor.consumePurchase(productId);
        }
    }

    @Override
    public void onBillingError(BillingResult error) {
        // Clears the pending flag, logs gp_sdk_failed_ plus the code and hides loading before
        // branching. Code 1 shows loading again, 8 consumes the selected item, 7 deletes its local
        // record, and any other code shows the debug message.
        purchasing = false;
        Analytics.getInstance().onEventFormatted("gp_sdk_failed_%d", error.getResponseCode());

        getView().hideLoading();
        if (error.getResponseCode() == 1) {
            getView().showLoading();
        } else if (error.getResponseCode() == 8) {
            /* in this error case, we should try to consume the purchase */
            if (selectedBean != null) {
                consumePurchase(selectedBean.pid);
            }
        } else if (error.getResponseCode() == 7) {
            if (selectedBean != null) {
                purchaseDao.delete(selectedBean.pid);
            }
        } else {
            getView().onError(error.getDebugMessage());
        }
    }

    @Override
    public void purchaseByPaytm(DiamondGPStoreListBean bean) {
        // Stores the item's price details, links Paytm for its pid and shows the reply as pay
        // info; failures go to PaytmErrorCallback.
        logPurchaseParams(bean);
        Analytics.getInstance().onEvent("paytm_purchase_start");
        getView().showRetry();
        PaytmlinkBean body = new PaytmlinkBean();
        body.pid = bean.pid;

        selectedBean = bean;
        addDisposable(repository.linkPaytm(body)
                .subscribe(response -> {
                    getView().hideLoading();
                    getView().showPayInfo(response);
                }, new PaytmErrorCallback(this)));
    }

    @Override
    public void purchaseGooglePlay(Activity activity, DiamondGPStoreListBean bean) {
        logPurchaseParams(bean);
        Analytics.getInstance().onEvent("gp_purchase_start");
        // Only initialized billing that lacks one-time purchase support stops here; billing that
        // is not yet initialized continues.
        if (billingProcessor.isInitialized()
                && !billingProcessor.isOneTimePurchaseSupported()) {
            getView().showEmptyView();
            return;
        }

        selectedBean = bean;
        Logger.i("bean : " + bean);
        // An item already owned is consumed instead of bought again. Otherwise the purchase flow
        // starts with the current user id.
        if (billingProcessor.isPurchased(bean.pid)) {
            consumePurchase(bean.pid);
        } else {
            billingProcessor.purchase(activity,
                    bean.pid,
                    UserManager.getManager().getUserId());
        }
    }

    @Override
    public void purchaseByPaypal(DiamondGPStoreListBean bean) {
        logPurchaseParams(bean);
        Analytics.getInstance().onEvent("paypal_purchase_start");
        getView().showRetry();

        selectedBean = bean;
        PaypallinkBean body = new PaypallinkBean(selectedBean);
        addDisposable(repository.linkPaypal(body)
                .subscribe(response -> {
                    getView().hideLoading();
                    String url = response.link;
                    // An empty link only hides loading; no page is opened.
                    if (!TextUtils.isEmpty(url)) {
                        getView().openUrl(url);
                    }
                }, new PaypalErrorCallback(this)));
    }

    @Override
    public void payWithCode(String order) {
        getView().showRetry();
        // Verifies a UPI order by its code; success shows the pay status through
        // UpiVerifySuccessConsumer.
        addDisposable(repository.getUpiVerify(order)
                .subscribe(new UpiVerifySuccessConsumer(this), new UpiVerifyErrorCallback(this)));
    }

    /**
     * Writes the item's currency, default price and gold to preferences under fixed keys. The
     * Google Play, Paytm and PayPal starts call it; the UPI start does not.
     */
    public final void logPurchaseParams(DiamondGPStoreListBean bean) {
        PrefsUtils.putString2("currency", bean.currency);
        PrefsUtils.putString2("default_price", bean.default_price);
        PrefsUtils.putInt2("pay_gold", bean.gold);
    }

    @Override
    public void purchaseByUpi(DiamondGPStoreListBean bean) {
        Analytics.getInstance().onEvent("upi_purchase_start");
        getView().showRetry();
        addDisposable(repository.getUpiInfo(bean.pid)
                .subscribe(data -> {
                    getView().hideLoading();
                    getView().showPayInfo(data);
                }, new UpiErrorCallback(this)));
    }

    /**
     * Sends the purchase as JSON and handles the reply on the main thread. On success it saves the
     * order id, drops the local record and shows the status, with first charge true only when
     * first_charge is 1, then reloads the list. GpVerifyErrorCallback gets the same purchase on
     * failure.
     */
    public final void verifyGooglePurchase(GPPurchase purchase) {
        Analytics.getInstance().onEvent("gp_purchase_verify");
        addDisposable(repository
                .getVerifyStatus(GsonUtils.toJson(purchase))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mResponse -> {
                    PrefsUtils.putString2("ORDER_ID", purchase.orderId);
                    purchaseDao.removeByToken(purchase);
                    getView()
                            .showPayStatus(
                                    mResponse != null && mResponse.first_charge == 1,
                                    purchase.currency,
                                    purchase.price,
                                    mResponse.gold);
                    loadStoreList();
                }, new GpVerifyErrorCallback(this, purchase)));
    }

    public final void onPurchaseSuccess(GPPurchase purchase) {
        Analytics.getInstance().onEvent("gp_purchase_success");
        getView().showRetry();
        // Starts a consume only when none is pending and then marks one pending;
        // onPurchaseConsumed clears the flag and moves on to verification.
        if (!purchasing) {
            billingProcessor.consumePurchase(purchase.productId);
            purchasing = true;
        }
    }
}
