package com.sun.common.ui.act.mvp.main;

import androidx.annotation.NonNull;

import com.sun.common.db.model.GPPurchase;

import java.util.List;

import app.api.ApiClientProvider;
import app.client.core.account.manager.UserManager;
import app.data.remote.impl.ApiRepositoryImpl;
import app.data.remote.impl.ChatApiImpl;
import app.data.remote.impl.GiftApiImpl;
import app.data.remote.impl.PaymentApiImpl;
import app.data.remote.impl.UserRepositoryImpl;
import app.main.presenter.CustomConfigConsumer;
import app.main.presenter.FailLogCallback;
import app.main.presenter.GiftSystemConsumer;
import app.main.presenter.MainEmptyErrorCallback;
import app.main.presenter.MainErrorCallback;
import app.main.presenter.MainPresenterContract;
import app.main.presenter.MainView;
import app.main.presenter.MatchHostErrorCallback;
import app.main.presenter.PresenterErrorCallback;
import app.main.presenter.PurchaseErrorCallback;
import app.main.presenter.SuccessLogConsumer;
import app.main.presenter.ViewErrorCallback;
import app.mvp.base.BasePresenter;
import app.net.api.ChatApi;
import app.net.api.UserApi;
import app.net.api.UserInfoApi;
import app.net.api.WalletApi;
import app.net.rx.ApiResultTransformers;
import app.net.rx.RxSchedulers;
import app.purchase.store.PurchaseRepository;
import app.purchase.store.PurchaseRepositoryFactory;
import app.util.gson.GsonUtils;

/**
 * Presenter of the main screen. On creation it hands itself to the view, downloads the gift
 * resources and re-verifies the Play purchases still stored locally.
 */
public class MainPresenter extends BasePresenter<MainView> implements MainPresenterContract {

    public UserInfoApi userRepository = new UserRepositoryImpl();
    public ChatApi chatApi = new ApiRepositoryImpl();
    public UserApi userApi = new ChatApiImpl();
    public WalletApi walletApi = new PaymentApiImpl();
    public GiftApiImpl giftApi = new GiftApiImpl();
    public PurchaseRepository purchaseStore;

    public MainPresenter(@NonNull MainView view) {
        super(view);
        getView().setPresenter(this);
        loadGiftSystem();
        verifyStoredPurchases();
    }

    /**
     * Static bridge for PurchaseErrorCallback, which removes a purchase the server refused.
     */
    public static PurchaseRepository getPurchaseStore(MainPresenter presenter) {
        if (presenter.purchaseStore == null) {
            presenter.purchaseStore = PurchaseRepositoryFactory.newRepository();
        }
        return presenter.purchaseStore;
    }

    @Override
    public void checkUpdate() {
        addDisposable(userRepository.checkUpdate()
                .subscribe(info -> getView().showUpdateInfo(info), new MainEmptyErrorCallback(this)));
    }

    @Override
    public void getUnread() {
        addDisposable(chatApi.getUnread()
                .subscribe(unread -> getView().showUnread(unread), new MainEmptyErrorCallback(this)));
    }

    /**
     * Sends the chosen translate language to the server; the result is only toasted.
     */
    @Override
    public void fetchTokenInfo(String token) {
        addDisposable(ApiClientProvider.getApiService().setTranslateLanguage(token)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers())
                .subscribe(new SuccessLogConsumer(this), new FailLogCallback(this)));
    }

    @Override
    public void loadConfig(String userId) {
        addDisposable(userRepository.getConfig()
                .subscribe(new CustomConfigConsumer(this), new ViewErrorCallback(this)));
    }

    @Override
    public void fetchMyInfo() {
        addDisposable(userRepository.fetchMyInfo()
                .subscribe(info -> getView().showPersonalInfo(info), new MainErrorCallback(this)));
    }

    /**
     * Users to recommend in the recommend dialog; an empty list shows nothing.
     */
    @Override
    public void loadUserList() {
        addDisposable(userApi.getUserList(UserManager.getManager().getUserId())
                .subscribe(list -> getView().showUserList(list), new MatchHostErrorCallback(this)));
    }

    @Override
    public void uploadPushToken(String fcmToken, String topic) {
        addDisposable(userRepository.uploadPushToken(fcmToken, topic)
                .subscribe(bean -> { }, new PresenterErrorCallback(this)));
    }

    /**
     * Downloads every gift's resources; GiftSystemConsumer sends each gift through giftApi.
     */
    public final void loadGiftSystem() {
        addDisposable(giftApi.getGiftList()
                .subscribe(new GiftSystemConsumer(this, giftApi), new MainEmptyErrorCallback(this)));
    }

    /**
     * A purchase whose verification succeeds is removed from the store; PurchaseErrorCallback
     * removes it when the server answers code 90 and keeps it otherwise.
     */
    public final void verifyStoredPurchases() {
        List<GPPurchase> purchases;
        try {
            purchases = getPurchaseStore(this).getAll();
        } catch (RuntimeException | LinkageError e) {
            // The local store could not be opened (StoreHolder.init not run, or no native
            // library): nothing to verify.
            return;
        }
        for (GPPurchase purchase : purchases) {
            addDisposable(walletApi.getVerifyStatus(GsonUtils.toJson(purchase))
                    .subscribe(response -> getPurchaseStore(this).removeByToken(purchase),
                            new PurchaseErrorCallback(this, purchase)));
        }
    }
}
