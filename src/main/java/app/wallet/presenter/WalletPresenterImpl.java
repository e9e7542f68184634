/*
 * Drives the wallet screen. It loads the user's info and the gift system through a UserInfoApi and
 * forwards the results or errors to the WalletView. It also turns a payment-result Intent into a
 * gold amount or an error. Each subscription is handed to the base presenter's addDisposable.
 */
package app.wallet.presenter;

import android.content.Intent;
import android.text.TextUtils;

import app.analytics.Analytics;
import app.net.api.UserInfoApi;
import app.data.remote.impl.UserRepositoryImpl;
import app.mvp.base.BasePresenter;

public class WalletPresenterImpl extends BasePresenter<WalletView> implements WalletPresenter {

    public UserInfoApi infoApi = new UserRepositoryImpl();

    public WalletPresenterImpl(WalletView view) {
        super(view);
        getView().setPresenter(this);
    }

    @Override
    public void getMyInfo() {
        addDisposable(infoApi.fetchMyInfo().subscribe(public_info -> getView().showPersonalInfo(public_info),
                new PersonalInfoErrorCallback(this)));
    }

    @Override
    public void loadGiftSystem() {
        addDisposable(infoApi.getGiftSystem().subscribe(new GiftSystemConsumer(this),
                new GiftErrorCallback(this)));
    }

    @Override
    public void handlePayResult(Intent intent) {
        // Needs a non-null URI with at least one path segment; anything else is reported as an
        // error with an empty message.
        if (intent != null && intent.getData() != null
                && intent.getData().getPathSegments() != null && !intent.getData().getPathSegments().isEmpty()) {
            String result = intent.getData().getQueryParameter("result");
            String msg = intent.getData().getQueryParameter("msg");
            String type = intent.getData().getQueryParameter("type");
            String gold = intent.getData().getQueryParameter("gold");
            if (TextUtils.equals(result, "success")) {
                // A null type still logs, as pay_success_null, because %s formats null as text.
                Analytics.getInstance().onEvent(String.format("pay_success_%s", type));
                int goldValue;
                try {
                    // A null, non-numeric or out-of-range gold value, such as 3000000000, throws
                    // and shows msg instead, after the success event was already sent. A gold
                    // value of 120 shows 120.
                    goldValue = Integer.parseInt(gold);
                } catch (NumberFormatException e) {
                    getView().onError(msg);
                    return;
                }
                getView().showPaySuccess(goldValue);
            } else {
                Analytics.getInstance().onEvent(String.format("pay_error_%s", type));
                getView().onError(msg);
            }
        } else {
            getView().onError("");
        }
    }
}
