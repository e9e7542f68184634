package com.sun.common.ui.act.mvp.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.core.BasePopupView;
import com.sun.common.core.App;
import com.sun.common.login.LoginManager;
import com.sun.common.model.CustomeConfigResponse;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;
import com.sun.common.model.PersonalInfoResponse;
import com.sun.common.model.UnReadResponse;
import com.sun.common.model.UpdateInfo;
import com.sun.common.model.UserListResponse;
import com.sun.common.ui.act.mvp.main.home.recommend.UIAnRecommendDialog;
import com.sun.common.ui.act.mvp.me.MeFragment;
import com.sun.common.ui.act.mvp.me.settings.language.LanguageChooseDialog;
import com.sun.common.ui.act.mvp.msg.MessageFragment;
import com.sun.common.ui.act.mvp.msg.chat.UIChat;

import in.videocall.hara.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.tools.log.Logger;
import com.lxj.xpopup.XPopup;
import app.event.ReceiveGiftEvent;
import app.event.ChatMsgEvent;
import app.shared.common.bus.event.ConfigEvent;
import app.shared.common.bus.event.ReadMessageEvent;
import app.event.RefreshEvent;
import app.event.JumpEvent;
import app.event.VideoChatStopEvent;
import app.chat.ChatManager;
import app.shared.common.chat.NetworkChangeReceiver;
import app.startup.permission.PermissionList;
import im.message.ReceivedSingleChatMessage;
import app.annotation.MethodFlag;
import app.client.core.account.manager.UserManager;
import app.api.ApiClientProvider;
import app.net.rx.RxSchedulers;
import app.notify.NotificationFactory;
import app.analytics.Analytics;
import app.ui.adapter.FragmentPagerAdapter;
import app.ui.base.BaseActivity;
import app.shared.common.ui.page.mvp.main.MainTabChangeListener;
import app.main.presenter.CacheErrorCallback;
import app.main.presenter.CacheFileConsumer;
import app.main.presenter.DismissDialogListener;
import app.main.presenter.ExitDialogClickListener;
import app.main.presenter.FcmTokenListener;
import app.main.presenter.MainPermissionRecordCallback;
import app.main.presenter.MainPermissionSilentCallback;
import app.main.presenter.MainPresenterContract;
import app.main.presenter.MainTagRefreshTask;
import app.main.presenter.MainView;
import app.main.presenter.RateAppListener;
import app.main.presenter.RemoteConfigFetchListener;
import app.main.presenter.SaveFileFunction;
import app.main.presenter.UpdateDialogListener;
import app.main.presenter.UploadTransferListener;
import app.main.presenter.VideoChatTabFragment;
import app.ranking.fragment.RankingTabsFragment;
import app.util.AppInstallHelper;
import app.common.core.util.BrowserUtils;
import app.util.DateFormatter;
import app.util.FileUtils;
import app.util.Md5Utils;
import app.util.PermissionUtils;
import app.util.PrefsUtils;
import app.util.S3TransferHelper;
import app.util.ToastUtils;
import app.util.VibrateUtils;
import app.ui.dialog.DialogHelper;
import app.ui.dialog.DialogManager;

public class UIMain extends BaseActivity implements MainView, DialogHelper.RecordVideoCallback {

    public MainPresenterContract mPresenter;

    public NormalItemView messageTab;
    public NormalItemView meTab;

    public long lastBackPressTime;
    public int mCurrentPosition;

    public volatile boolean uploadingLog = false;
    public BasePopupView languageDialog;

    public NetworkChangeReceiver connectivityReceiver;

    public Fragment videoFragment;

    public MessageFragment messageFragment;

    public ViewPager viewPager;
    public PageNavigationView bottomTab;

    @Override
    public void onCreate(@Nullable Bundle instanceState) {
        super.onCreate(instanceState);
        PrefsUtils.putBoolean("is_show_update", false);
        setContentView(R.layout.c5activity_main);
        bindViews();
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();

        init();
        FirebaseMessaging.getInstance().setAutoInitEnabled(UserManager.getManager().isLoggedIn());
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(new FcmTokenListener(this));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            filter.addAction("android.net.wifi.STATE_CHANGE");
            filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
           connectivityReceiver = new NetworkChangeReceiver();
           registerReceiver(connectivityReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        DialogManager.getInstance().onDestroy();
        mPresenter.onDestroy();
        super.onDestroy();
        UserManager.getManager().destroy();
        Logger.flush();
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatMsgEvent event) {
        if (event.message.type != 0) {
            return;
        }
        if (App.getInstance().getActivity() instanceof UIChat) {
            return;
        }

        ReceivedSingleChatMessage message = event.message;
        if (message.isFollowed) {
            VibrateUtils.vibrate2(700L);
            NotificationFactory.sendMessageNotification(this, message, 1002);
        }

        messageTab.setMessageNumber(messageTab.getMessageNumber() + 1);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        checkUpdate();

        mPresenter.loadUserList();

        // A chat read from a banner, a notification or a profile lowers the server's count: the badge reads it again.
        mPresenter.getUnread();

        loginIm();

        handleLaunchIntent();

        uploadLogs(false);

        fetchRemoteConfig();

        String currentDate = DateFormatter.formatDate(System.currentTimeMillis() / 1000);
        if (UserManager.getManager().isFemale() && !PrefsUtils.getBoolean("is_show_auto_reply_dialog", false)
                && TextUtils.equals(currentDate, PrefsUtils.getString("is_show_record", null))) {
            PrefsUtils.putBoolean("is_show_auto_reply_dialog", true);
            DialogHelper.showAutoReplyDialog(this);
        }

        int key = PrefsUtils.getInt("pfs_vip_dialog_key", 0);
        if (key != 0) {
            DialogHelper.showVipDialog(this, key);
            PrefsUtils.putInt("pfs_vip_dialog_key", 0);
        }
    }

    // Runs only for a logged-in user; the annotation's aspect otherwise starts the login flow
    @MethodFlag
    private void loginIm() {
        ChatManager.getInstance().init(App.getInstance());
    }

    public final void checkUpdate() {
        mPresenter.checkUpdate();
    }

    public final void getUserInfo() {
        mPresenter.getUnread();
        mPresenter.fetchMyInfo();
    }

    public final void init() {
        NormalItemView videoTab = createTab(R.drawable.csic_tab_videochat, R.drawable.c7pic_tab_videochat_checked, getString(R.string.bottom_tab_videochat));
        NormalItemView recommendTab = createTab(R.drawable.c7pic_tab_ranking, R.drawable.cmic_tab_ranking_checked, getString(R.string.bottom_tab_ranking));
        createTab(R.drawable.c5ic_tab_video, R.drawable.c8xic_tab_video_checked, getString(R.string.bottom_tab_video));
        messageTab = createTab(R.drawable.cmic_tab_message, R.drawable.cric_tab_message_checked, getString(R.string.bottom_tab_message));
        meTab = createTab(R.drawable.czic_tab_me, R.drawable.cric_tab_me_checked, getString(R.string.bottom_tab_me));

        PageNavigationView.CustomBuilder tabBuilder = bottomTab.custom();
        tabBuilder.addItem(videoTab);
        tabBuilder.addItem(recommendTab);
        tabBuilder.addItem(messageTab);
        tabBuilder.addItem(meTab);
        tabBuilder.build().setupWithViewPager(viewPager);
        
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(VideoChatTabFragment.newInstance());
        videoFragment = RankingTabsFragment.newInstance();
        fragmentList.add(videoFragment);
        messageFragment = MessageFragment.newInstance();
        fragmentList.add(messageFragment);
        fragmentList.add(MeFragment.newInstance());
        
        FragmentPagerAdapter<Fragment> mainPagerAdapter = new FragmentPagerAdapter<>(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(mainPagerAdapter);
        viewPager.addOnPageChangeListener(new MainTabChangeListener(this));
        new MainPresenter(this);
        Analytics.getInstance().onEvent(LoginManager.getInstance().isLoggedIn() ? "main_enter_login" : "main_enter_vsitor");
        viewPager.setCurrentItem(mCurrentPosition);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAbnormalVideoStop(VideoChatStopEvent e) {
        int disconnectReason = e.reason;
        if (disconnectReason != 9 && disconnectReason != 6
         && disconnectReason != 4 && disconnectReason != 8) {
            return;
        }
        uploadLogs(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 256 && resultCode == RESULT_OK) {
            getUserInfo();
        }
        if (requestCode == 2001) {
            PermissionUtils.requestPermissions(this, new MainPermissionSilentCallback(this), new String[][]{PermissionList.ALL_SCREEN});
        }
    }

    public void setMessageNumber(int number) {
        messageTab.setMessageNumber(number <= 0 ? 0 : number);
    }

    @Override
    public void onBackPressed() {
        long current = System.currentTimeMillis();
        if (current - lastBackPressTime > 2000) {
            ToastUtils.showToast(getString(R.string.click_exit_app));
            lastBackPressTime = current;
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConfigEvent event) {
        mPresenter.loadConfig(event.getConfig());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReadMessageEvent event) {
        int unReadMsgCount = messageTab.getMessageNumber();
        int resultCount = unReadMsgCount - event.unread;
        setMessageNumber(resultCount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveGiftMessage(ReceiveGiftEvent event) {
        if (event.status != 0) {
            return;
        }
        String sendId = PrefsUtils.getString("current_chat_aid", null);
        if (!TextUtils.equals(sendId, event.model.sendId)) {
            messageTab.setMessageNumber(messageTab.getMessageNumber() + 1);
        }

        if (App.getInstance().getActivity() instanceof UIChat) {
            return;
        }
        
        String userId = event.model.receiveId;
        if (TextUtils.equals(userId, UserManager.getManager().getUserId())) {

        }
    }

    public final void bindViews() {
        viewPager = findViewById(R.id.viewpager);
        bottomTab = findViewById(R.id.bottom_tab);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRefresh(RefreshEvent event) {
        if (mPresenter != null) {
            mPresenter.fetchMyInfo();
        }
    }

    public final void fetchRemoteConfig() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setFetchTimeoutInSeconds(30L)
                .setMinimumFetchIntervalInSeconds(3600L)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.fetchAndActivate().addOnCompleteListener(this,
                new RemoteConfigFetchListener(this, remoteConfig));
    }

    public final void handleLaunchIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        mCurrentPosition = intent.getIntExtra("position", 0);
        if (mCurrentPosition == 1) {
            EventBus.getDefault().post(new JumpEvent(intent.getExtras()));
        }
        viewPager.setCurrentItem(mCurrentPosition);
        setIntent(null);
    }

    public final void showLanguageDialog() {
        if (languageDialog != null && languageDialog.isShow()) {
            return;
        }

        BasePopupView dialog = new LanguageChooseDialog(this);
        XPopup.Builder dialogBuilder = new XPopup.Builder(this);
        dialogBuilder.dismissOnTouchOutside(false);
        dialogBuilder.dismissOnBackPressed(Boolean.valueOf(false));
        dialogBuilder.asCustom(dialog);
        languageDialog = dialog.show();
    }

    public final void uploadFile(String path) {
        try {
            File logFile = new File(path);
            if (!logFile.exists()) {
                return;
            }
            TransferObserver observer = S3TransferHelper.uploadLog(logFile);
            observer.setTransferListener(new UploadTransferListener(this, observer, logFile));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void uploadLogs(boolean needImmUpload) {
        if (uploadingLog) {
            return;
        }
        if (!UserManager.getManager().isLoggedIn()) {
            return;
        }

        long currentTime = SystemClock.uptimeMillis();
        long time = PrefsUtils.getLong(this, "last_upload_log", 0L);
        if (currentTime - time > 30 * 60 * 1000 || currentTime < time || needImmUpload || UserManager.getManager().isUploadLogEnabled()) {
            uploadingLog = true;
            PrefsUtils.putLong(App.getInstance(), "last_upload_log", currentTime);
            new Thread(new MainTagRefreshTask(this, needImmUpload)).start();
        }
    }

    public final void saveConfig(CustomeConfigResponse response) {
        PrefsUtils.putInt("sign_in_layout_style", response.layoutStyle);
        PrefsUtils.putInt("splash_during", response.splashDuring);

        //缓存闪屏图到本地
        cacheRemoteFile(response.splashUrl, "splash_file_path", true);
        //缓存视频列表铃声到本地
        cacheRemoteFile(response.ringUrl, "ring_url", true);
        if (response.anchorConfigList == null || response.anchorConfigList.isEmpty()) {
            File configDir = new File(getFilesDir(), "host_head");
            FileUtils.delete(configDir);
            PrefsUtils.putString("splash_config", null);
            return;
        }
        List<CustomeConfigResponse.AnchorConfig> list = response.anchorConfigList;
        for (int i = 0; i < list.size(); i++) {
            cacheRemoteFile(list.get(i).head, "host_head", false);
        }
        String json = new Gson().toJson(response);
        PrefsUtils.putString("splash_config", json);
    }

    @Override
    public void onRecordVideo() {
        PermissionUtils.requestPermissions(this, new MainPermissionRecordCallback(this), new String[][]{PermissionList.ALL_SCREEN});
    }

    public final NormalItemView createTab(int normalResId, int defaultResId, String text) {
        NormalItemView normalItemView = new NormalItemView(this);
        normalItemView.initialize(normalResId, defaultResId, text);
        normalItemView.setTextDefaultColor(Color.parseColor("#C0C9C9"));
        normalItemView.setTextCheckedColor(ContextCompat.getColor(this, R.color.colorAccent));
        return normalItemView;
    }

    @Override
    public void showCustomConfig(CustomeConfigResponse response) {
        PrefsUtils.putInt("freeze_time", response.freezeTime * 1000);
        PrefsUtils.putInt("is_show_video", response.isShowVideo);
        PrefsUtils.putInt("splash_status", response.splashStatus);
        saveConfig(response);
        
        if (UserManager.getManager().isFemale()) {
            String date = DateFormatter.formatDate(System.currentTimeMillis() / 1000);
            if (!TextUtils.equals(date, PrefsUtils.getString("is_show_record", null))) {
                PrefsUtils.putString("is_show_record", date);
                DialogHelper.showRecordVideoTipDialog(this, response.recordReward, this);
            }
        }
        if (PrefsUtils.getInt("is_show_bind_dialog", 0) == 1) {
            String bindPhone = UserManager.getManager().getBindPhone();
            if (TextUtils.isEmpty(bindPhone)) {
                DialogHelper.showBindPhoneDialog(this, response);
                PrefsUtils.putInt("is_show_bind_dialog", 2);
            }
        }
    }

    @Override
    public void showUploadResult(boolean success, String path, String dir, int gold) {
        Analytics.reportUpload(this, success, path, dir);
        UserManager.getManager().setGold(gold);
    }

    @Override
    public void showUnread(UnReadResponse response) {
        if (response == null) {
            return;
        }
        messageTab.setMessageNumber(response.unread);
    }

    public final void cacheRemoteFile(String url, String url2, boolean isShare) {
        File file = new File(getFilesDir(), url2);
        if (TextUtils.isEmpty(url)) {
            FileUtils.delete(file);
            if (isShare) {
                PrefsUtils.putString(url2, null);
            }
            return;
        }
        File headFile = new File(file, Md5Utils.md5String(url));
        if (headFile.exists()) {
            if (isShare) {
                PrefsUtils.putString(url2, headFile.getAbsolutePath());
            }
            return;
        }
        mPresenter.addDisposable(
                ApiClientProvider.getApiService().fetchUrl(url)
                        .flatMap(new SaveFileFunction(this, headFile))
                        .compose(RxSchedulers.schedulers())
                        .subscribe(new CacheFileConsumer(this, isShare, url2), new CacheErrorCallback(this, isShare, url2)));
    }

    @Override
    public void showUserList(UserListResponse response) {
        Analytics.getInstance().onEvent("main_show_recommend_dialog_" + (response.list == null ? 0 : response.list.size()));
        if (response.list != null && !response.list.isEmpty()) {
            Intent intent = new Intent(this, UIAnRecommendDialog.class);
            intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) response.list);
            startActivity(intent);
        }
    }

    @Override
    public void showPersonalInfo(PersonalInfoResponse response) {
        if (!TextUtils.isEmpty(UserManager.getManager().getLanguageCode())) {
            if (TextUtils.isEmpty(response.languageCode) && mPresenter != null) {
                mPresenter.fetchTokenInfo(UserManager.getManager().getLanguageCode());
            }
            return;
        }
        showLanguageDialog();
    }

    public final void showUpdateDialog(UpdateInfo info) {
        UpdateInfo.UpdateBean update = info.getUpdate();
        if (update == null) {
            return;
        }

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.new_version))
                .setMessage(update.getDesc())
                .create();
        if (update.getForce() == 1) {
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.update), new UpdateDialogListener(this, update));
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.exit), new ExitDialogClickListener(this));
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
        } else {
            PrefsUtils.putBoolean("is_force", false);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                    getString(R.string.update), new RateAppListener(this));
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                    getString(R.string.later), new DismissDialogListener(this));
        }

        alertDialog.show();
        PrefsUtils.putBoolean("is_show_update", true);
    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void showUpdateInfo(UpdateInfo info) {
        if (info == null) {
            return;
        }

        UserManager.getManager().setFirstRecharge(info.isFirst);
        UserManager.getManager().setUploadLog(info.isUploadLog);
        UserManager.getManager().setServerIp(info.serverIp);
        UserManager.getManager().setTimestamp(System.currentTimeMillis() - info.timestamp * 1000L);

        String isShowSign = PrefsUtils.getString(this, "is_show_sign", null);
        String currentDate = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                .format(new Date());
        boolean equals = !TextUtils.equals(isShowSign, currentDate);
        if (UserManager.getManager().isLoggedIn() &&
                !UserManager.getManager().isFemale() && !info.isSigned() && equals) {
            PrefsUtils.putString(this, "is_show_sign", currentDate);
            DialogHelper.showSignTipDialog(this, info.getTotalDay(), UserManager.getManager().isVip());
        }
        showUpdateDialog(info);
    }

    public final void openUpdateLink(UpdateInfo.UpdateBean bean) {
        if (TextUtils.isEmpty(bean.getUrl())) {
            if (!AppInstallHelper.openInMarket(this, getPackageName())) {
                ToastUtils.showToast(getString(R.string.play_store_not_find));
                finish();
            }
        } else if (bean.getUrl() != null && bean.getUrl().startsWith("market")) {
            if (!AppInstallHelper.openMarketUri(this, Uri.parse(bean.getUrl()))) {
                ToastUtils.showToast(getString(R.string.play_store_not_find));
                finish();
            }
        } else {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            CustomTabsIntent customTabsIntent  = builder.build();
            builder.setStartAnimations(this, R.anim.ckltop_to_bottom_out,
                    R.anim.c6stop_to_bottom_in);
            builder.setExitAnimations(this, R.anim.cybottom_to_top_in,
                    R.anim.csbottom_to_top_out);
            builder.enableUrlBarHiding();
            builder.setStartAnimations(this, R.anim.ckltop_to_bottom_out,
                    R.anim.c6stop_to_bottom_in);
            builder.setExitAnimations(this, R.anim.cybottom_to_top_in,
                    R.anim.csbottom_to_top_out);
            String packageNameToUse = BrowserUtils.getBrowserPackage(this);
            if (TextUtils.isEmpty(packageNameToUse)) {
                ToastUtils.showToastResIdOnMainThread(R.string.no_browser_tip);
                return;
            }
            customTabsIntent.intent.setPackage(packageNameToUse);
            customTabsIntent.intent.setData(Uri.parse(bean.getUrl()));
            customTabsIntent.intent.setAction(Intent.ACTION_VIEW);
            startActivityForResult(customTabsIntent.intent, 1);
        }
    }

    @Override
    public void setPresenter(MainPresenterContract presenter) {
        this.mPresenter = presenter;
        getUserInfo();
    }

    // Accessors for the listener classes in app.main.presenter.
    public static MainPresenterContract getPresenter(UIMain main) {
        return main.mPresenter;
    }

    public static void setUploadingLog(UIMain main, boolean uploading) {
        main.uploadingLog = uploading;
    }

    public static void forwardUpload(UIMain main, String path) {
        main.uploadFile(path);
    }

    public static void forwardUpdate(UIMain main, UpdateInfo.UpdateBean bean) {
        main.openUpdateLink(bean);
    }
}
