/*
 * Presenter for the premium membership screen. Each action starts an RxJava request and keeps its
 * Disposable through addDisposable. Results are delivered to callback objects built with this
 * presenter. The constructor registers the presenter with its view, so the view can start requests
 * immediately. Only bindPhone shows loading here and applies result unwrapping and schedulers
 * itself; the other calls subscribe to the repository streams as they are returned.
 */
package com.sun.common.ui.act.mvp.me.premium;

import androidx.annotation.NonNull;

import app.annotation.MethodFlag;
import app.api.ApiClientProvider;
import app.net.api.PremiumApi;
import app.net.api.UserInfoApi;
import app.data.remote.impl.PremiumRepositoryImpl;
import app.data.remote.impl.UserRepositoryImpl;
import app.net.rx.ApiResultTransformers;
import app.net.rx.RxSchedulers;
import app.mvp.base.BasePresenter;
import app.premium.member.PremiumBuyErrorHandler;
import app.premium.member.PremiumErrorCallback;
import app.premium.member.PremiumErrorForwarder;
import app.premium.member.PremiumInfoCallback;
import app.premium.member.PremiumItemConsumer;
import app.premium.member.PremiumLoadErrorCallback;
import app.premium.member.PremiumMemberActions;
import app.premium.member.PremiumMessageConsumer;
import app.premium.member.PremiumView;
import app.premium.member.PremiumViewRefreshConsumer;

public class PremiumPresenter extends BasePresenter<PremiumView>
        implements PremiumMemberActions {

    public UserInfoApi userInfoApi = new UserRepositoryImpl();
    public PremiumApi mApi = new PremiumRepositoryImpl();

    public PremiumPresenter(@NonNull PremiumView view) {
        super(view);

        // Field initializers run after super(view) and before this line, so both repositories
        // already exist if the view calls back from setPresenter.
        getView().setPresenter(this);
    }

    // The login check around @MethodFlag methods is woven in by AspectJ.
    @Override
    @MethodFlag
    public void getMyInfo() {
        addDisposable(userInfoApi.fetchMyInfo()
                .subscribe(new PremiumInfoCallback(this), new PremiumErrorForwarder(this)));
    }

    @Override
    public void bindPhone(String phone, String code) {
        getView().showLoading();
        addDisposable(ApiClientProvider.getApiService()
                .bindPhone(phone, code)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers())
                .subscribe(new PremiumMessageConsumer(this, code),
                        new PremiumLoadErrorCallback(this)));
    }

    @Override
    public void openPaymentPage(String alias) {
        // The alias chooses which premium detail is fetched; the result goes to
        // PremiumViewRefreshConsumer and failures go to PremiumBuyErrorHandler.
        addDisposable(mApi.getPremiumDetail(alias)
                .subscribe(new PremiumViewRefreshConsumer(this),
                        new PremiumBuyErrorHandler(this)));
    }

    @Override
    public void showPaymentResult() {
        addDisposable(mApi.getPremiumItems()
                .subscribe(new PremiumItemConsumer(this),
                        new PremiumErrorCallback(this)));
    }



}
