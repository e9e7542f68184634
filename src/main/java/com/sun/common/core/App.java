/*
 * Sets up the application process and acts as a global event handler for it. onCreate stores the
 * singleton and runs initSdks, which does nothing outside the main process and otherwise starts
 * crash reporting, logging, analytics, Facebook, RxJava error handling and the EventBus
 * subscription. The subscriber methods react to scene, chat, gift, system and update events by
 * showing popups or dialogs on currentActivity, which outside helpers keep current through the
 * static accessors. Foreground changes flow through onAppForeground and updateTabState, which
 * update inForeground, ChatManager, the scene notifier and any pendingChatMsg.
 */
package com.sun.common.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDexApplication;

import cn.hadcn.keyboard.ChatKeyboardLayout;

import com.android.installreferrer.api.InstallReferrerClient;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.getkeepsafe.relinker.ReLinker;
import com.google.firebase.FirebaseApp;
import com.netlog.core.config.LogConfig;
import com.netlog.core.config.LogRegistry;
import com.stringcare.library.SC;
import app.client.core.account.manager.UserManager;
import app.analytics.Analytics;
import app.analytics.UserAnalytics;
import com.sun.common.analytics.AnalyticsLogger;
import com.sun.common.analytics.AnalyticsTracker;
import app.chat.ChatManager;
import com.sun.common.core.work.StartupTask;
import app.im.message.MessageType;
import com.sun.common.login.LoginManager;
import com.sun.common.model.VChatMsg;
import app.notify.NotificationFactory;
import app.purchase.store.StoreHolder;
import app.event.ReceiveGiftEvent;
import app.event.ChatMsgEvent;
import app.event.SceneChangeEvent;
import app.event.SysEvent;
import app.event.UpdateEvent;
import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;
import com.sun.common.ui.act.mvp.main.UIMain;
import com.sun.common.ui.act.mvp.main.home.UIHomePage;
import com.sun.common.ui.act.mvp.me.record.UIVideoRecord;
import com.sun.common.ui.act.mvp.video.waiting.UICallingWait;
import app.util.CountdownObservable;
import app.util.DateFormatter;
import app.util.DeviceInfo;
import app.util.LocaleManager;
import app.util.PrefsUtils;
import com.sun.common.util.ProcessUtils;
import app.util.SceneChangeNotifier;
import app.util.TextViewUtils;
import app.util.ViewUtils;
import app.ui.dialog.DialogHelper;
import app.startup.ActivityLifecycleTracker;
import app.startup.ChatClickListener;
import app.startup.DialogDismissListener;
import app.startup.DialogDismissListener2;
import app.startup.InitTask;
import app.startup.InstallReferrerHandler;
import app.startup.NamedThreadFactory;
import app.startup.PermissionCallback;
import app.startup.PopupCloseConsumer;
import app.startup.PopupCloseConsumer2;
import app.startup.RateAppClickListener;
import app.startup.RechargeChatClickListener;
import com.tencent.mars.xlog.Log;
import com.tools.log.Logger;
import com.zenbetec.environmentswitcher.EnvironmentSwitcher;
import com.zego.ve.MainLooperHelper;

import in.videocall.hara.R;

import io.fabric.sdk.android.Fabric;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class App extends MultiDexApplication {

    /**
     * Singleton set in onCreate before initSdks runs, so getInstance calls made during
     * initialization already see this instance.
     */
    public static App context;

    public static String getUserAgent(){
        // Builds the string from the short app name resource followed by a fixed literal suffix.
        return getInstance().getString(R.string.app_name_short)+"1.0.5";
    }

    public boolean DEBUG;
    public String HOST;

    public int activityCount = 0;
    public long startTime;

    public static App getInstance() {
        return context;
    }

    // Static accessors for the helper classes of this package.
    public static int getActivityCount(App app) {
        return app.activityCount;
    }

    public static int decrementActivityCount(App app) {
        // Post-decrement, so callers get the count as it was before this call lowered it.
        return app.activityCount--;
    }

    public static int incrementActivityCount(App app) {
        // Post-increment, so callers get the previous count, not the new one.
        return app.activityCount++;
    }

    public static AppCompatActivity getCurrentActivity(App app) {
        return app.currentActivity;
    }

    public static void setAppForeground(App app, boolean inForeground) {
        app.onAppForeground(inForeground);
    }

    public static void updateTabState(App app, boolean inForeground) {
        app.updateTabState(inForeground);
    }

    public static AppCompatActivity setCurrentActivity(App app, AppCompatActivity activity) {
        app.currentActivity = activity;
        return activity;
    }

    public String getHost() {
        return HOST;
    }

    public final void getReferrer(){
        // A non-empty stored referrer means a lookup is already done, so the Play install referrer
        // service is not contacted again.
        String ref = PrefsUtils.getString("referrer", "");
        if(!TextUtils.isEmpty(ref)){
            return;
        }
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
        // The connection result is handled asynchronously by InstallReferrerHandler, which
        // receives the client so it can use it once connected.
        referrerClient.startConnection(new InstallReferrerHandler(this,referrerClient));

    }
    public long getStartTime() {
        return startTime;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before initSdks, because initSdks reads App.getInstance() when
        // resolving the environment.
        context = this;
        initSdks();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SceneChangeEvent sceneChangeEvent) {
        Logger.info(String.format(Locale.ENGLISH, "scene receive %d => %d", UserManager.getManager().getCallState(),
                sceneChangeEvent.newScene));
        ChatManager.getInstance().onSceneChanged(UserManager.getManager().getCallState(), sceneChangeEvent.newScene);
        UserManager.getManager().setCallState(sceneChangeEvent.newScene);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Frees Glide's in-memory image cache when the system reports low memory.
        Glide.get(this).clearMemory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(ChatMsgEvent chatMsgEvent) {
        // Only thank-you messages get a popup; every other content type is ignored here.
        if (chatMsgEvent.message.msgContentType != MessageType.ContentType.THANKS_MSG.getMsgContentType()) {
            return;
        }

        // Inflates from the current activity so the popup is shown over whatever screen is in
        // front.
        LayoutInflater layoutInflater = LayoutInflater.from(currentActivity);
        View messageLayout = layoutInflater.inflate(R.layout.cadialog_top_recharge_msg, null);
        TextView titleView = (TextView) messageLayout.findViewById(R.id.title);
        ImageView headerView = (ImageView) messageLayout.findViewById(R.id.left_img);
        TextView subView = (TextView) messageLayout.findViewById(R.id.subTitle);
        TextView dateView = (TextView) messageLayout.findViewById(R.id.endTitle);
        ViewUtils.setText(titleView, chatMsgEvent.message.name);
        ViewUtils.setText(subView, chatMsgEvent.message.msg);
        ViewUtils.setText(dateView, DateFormatter.formatClock(chatMsgEvent.message.timestamp));
        ImageLoaderHolder imageLoader = ImageLoaderHolder.getInstance();
        ImageRequest.Builder requestBuilder = new ImageRequest.Builder();
        requestBuilder.url(chatMsgEvent.message.head);
        requestBuilder.circleCrop();
        requestBuilder.placeholder(R.drawable.cuic_default_header);
        requestBuilder.imageView(headerView);
        // Loads the sender avatar cropped to a circle, with the default header drawable shown
        // until the image loads or if it fails.
        imageLoader.load(this, requestBuilder.build());

        // The popup closes either when tapped, through ChatClickListener, or after the 5000 ms
        // countdown. The countdown subscription goes into disposables so it is held with the app's
        // other subscriptions.
        PopupWindow popupWindow = DialogHelper.showPopupAtTop(messageLayout);
        ViewUtils.setClick(messageLayout, new ChatClickListener(this, popupWindow, chatMsgEvent));
        Disposable disposable = CountdownObservable.countdown(5000L)
                .subscribe(new PopupCloseConsumer(this, popupWindow));
        disposables.add(disposable);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (ProcessUtils.isMainProcess(this)) {
            // Unregisters only in the main process, matching initSdks, which registers with
            // EventBus only there.
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Passes the trim level to Glide so it can release caches in proportion to the memory
        // pressure.
        Glide.get(this).trimMemory(level);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveGiftMessage(ReceiveGiftEvent giftEvent) {
        // Only events with status 0 that are addressed to the logged-in user are handled. Failed
        // sends and gifts for other users are dropped.
        if (giftEvent.status != 0){
            return;
        }
        if (!TextUtils.equals(giftEvent.model.receiveId,UserManager.getManager().getUserId())){
            return;
        }

        if (inForeground) {
            // initSdks clears current_chat_aid on startup. While it holds the sender's id, the
            // user is already in that chat, so no popup is shown.
            String chatUserId = PrefsUtils.getString("current_chat_aid", null);
            if (TextUtils.equals(chatUserId, giftEvent.model.sendId)) {
                return;
            }

            LayoutInflater layoutInflater = LayoutInflater.from(currentActivity);
            View messageLayout = layoutInflater.inflate(R.layout.cadialog_top_recharge_msg, null);
            TextView titleView = (TextView) messageLayout.findViewById(R.id.title);
            ImageView headerView = (ImageView) messageLayout.findViewById(R.id.left_img);
            TextView subView = (TextView) messageLayout.findViewById(R.id.subTitle);
            // Adds a gift icon to the subtitle to set this popup apart from the thank-you message
            // popup, which uses the same layout.
            TextViewUtils.setDrawable(subView,R.drawable.c3emsg_gift);
            TextView dateView = (TextView) messageLayout.findViewById(R.id.endTitle);
            ViewUtils.setText(titleView, giftEvent.model.sendName);
            ViewUtils.setText(subView, getString(R.string.gift_click_tip));
            ViewUtils.setText(dateView, DateFormatter.formatClockInZone(giftEvent.model.timestamp));
            ImageLoaderHolder imageLoader = ImageLoaderHolder.getInstance();
            ImageRequest.Builder requestBuilder = new ImageRequest.Builder();
            requestBuilder.url(giftEvent.model.head);
            requestBuilder.circleCrop();
            requestBuilder.placeholder(R.drawable.cuic_default_header);
            requestBuilder.imageView(headerView);
            imageLoader.load(this, requestBuilder.build());

            PopupWindow popupWindow = DialogHelper.showPopupAtTop(messageLayout);
            ViewUtils.setClick(messageLayout, new RechargeChatClickListener(this, popupWindow, giftEvent));
            Disposable disposable = CountdownObservable.countdown(5000L)
                    .subscribe(new PopupCloseConsumer2(this, popupWindow));
            disposables.add(disposable);

        } else {
            // In the background, a system notification with id 1010 is posted instead of an in-app
            // popup.
            NotificationFactory.sendGiftNotification(this, giftEvent.model, 1010);
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSysEvent(SysEvent sysEvent) {
        // The VIP dialog is shown right away only on the main screen. Otherwise its type is saved
        // under pfs_vip_dialog_key so it can be shown later.
        if (currentActivity instanceof UIMain) {
            DialogHelper.showVipDialog(currentActivity, sysEvent.getType());
        } else {
            PrefsUtils.putInt("pfs_vip_dialog_key", sysEvent.getType());
        }
    }

    public final void initCrashlytics() {
        // Builds a Crashlytics core with reporting switched on and registers it with Fabric for
        // this application.
        CrashlyticsCore core = new CrashlyticsCore.Builder()
                .disabled(false)
                .build();
        Fabric.with(this, new Crashlytics.Builder().core(core).build());
    }

    /**
     * Set only by onAppForeground. It decides whether gifts appear as in-app popups or as
     * notifications.
     */
    public boolean inForeground;

    /**
     * A chat message kept for when the app returns to the foreground. onAppForeground consumes it
     * and clears it.
     */
    public VChatMsg pendingChatMsg;

    public VChatMsg getPendingChatMsg() {
        return pendingChatMsg;
    }

    public final void updateTabState(boolean isInForeground) {
        // In the foreground, a scene is reported only for a logged-in user who is not on UIMain: 2
        // for UIHomePage, 3 for UIVideoRecord, 0 for any other screen. Going to the background
        // always reports -1.
        if (isInForeground) {
            if (UserManager.getManager().isLoggedIn()) {
                if (!(currentActivity instanceof UIMain)) {
                    if (currentActivity instanceof UIHomePage) {
                        SceneChangeNotifier.onSceneChanged(2);
                    } else if (currentActivity instanceof UIVideoRecord) {
                        SceneChangeNotifier.onSceneChanged(3);
                    } else {
                        SceneChangeNotifier.onSceneChanged(0);
                    }
                }
            }
        } else {
            SceneChangeNotifier.onSceneChanged(-1);
        }
    }
    /**
     * Written through setCurrentActivity. It can be null, which showLoginDialog checks before
     * using it.
     */
    public AppCompatActivity currentActivity;
    public AppCompatActivity getActivity() {
        return currentActivity;
    }

    public final void initSdks() {
        // Secondary processes skip all initialization, including the EventBus registration and
        // activity tracking.
        if (!ProcessUtils.isMainProcess(this)){
            return;
        }

        // Crash reporting starts first, so failures in the steps after it can be reported.
        initCrashlytics();

        try {
            SC.init(getApplicationContext());
        } catch (Throwable throwable) {
            // Load the native library explicitly, then retry.
            ReLinker.loadLibrary(getApplicationContext(), "native-lib");
            SC.init(getApplicationContext());
        }

        // DEBUG is true only when the environment string from EnvironmentSwitcher equals this
        // literal exactly.
        DEBUG=TextUtils.equals("2131755742", EnvironmentSwitcher.getAppEnvironment(App.getInstance(), false));
        HOST=(DEBUG ? R.string.test_host : R.string.release_host)+"";

        DeviceInfo.init();
        LocaleManager.applyLocale(true, this);

        // Registration here makes the @Subscribe methods of this class receive events from the
        // default bus on the main thread.
        EventBus.getDefault().register(this);
        StoreHolder.init(this);

        initLogger();

        // Clears any chat id left from an earlier run, so gift popups are not suppressed by a chat
        // that is no longer open.
        PrefsUtils.putString("current_chat_aid", null);

        initLogLevel();

        FirebaseApp.initializeApp(this);
        try{
        // Referrer lookup errors are printed and swallowed, so a failure does not stop the rest of
        // startup.
        getReferrer();} catch (Exception e) {
            e.printStackTrace();
        }

        // Three analytics listeners are attached to the shared Analytics instance in this order,
        // with Facebook set up between the first and the second.
        Analytics.getInstance().addListener(new UserAnalytics(this));

        initFacebookSdk();

        Analytics.getInstance().addListener(new AnalyticsTracker(this));
        Analytics.getInstance().addListener(new AnalyticsLogger(this));
        StartupTask.startWork();
        LoginManager.getInstance();
        setRxErrorHandler();

        // The emoticon database is built only if it has not already been set up successfully,
        // which avoids rebuilding it on every launch.
        if (!ChatKeyboardLayout.isEmoticonInitSuccess(this)) {
            ChatKeyboardLayout.initEmoticonsDB(this, true, new ArrayList<>());
        }

        // From here on the tracker receives activity callbacks for the whole app.
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
        initMainLooperHelper();
    }
    public void showLoginDialog() {
        if (currentActivity == null) {
            return;
        }
        DialogInterface.OnClickListener negativeClick = new DialogDismissListener(this);
        DialogInterface.OnClickListener positiveClick = new PermissionCallback(this);

        // The two listeners line up with the two labels by index: "maybe later" dismisses, OK goes
        // to PermissionCallback. The dialog is tagged go_login.
        DialogHelper.showChoiceDialogWithTag(currentActivity, new DialogInterface.OnClickListener[]{negativeClick, positiveClick},
                new String[]{currentActivity.getResources().getString(R.string.dialog_comments_maybe_later), currentActivity.getResources().getString(android.R.string.ok)},
                currentActivity.getResources().getString(R.string.dialog_title), currentActivity.getResources().getString(R.string.go_login_warning), true, "go_login");
    }

    public final void initMainLooperHelper() {
        // Defers the rest of startup, held in InitTask, to a runnable posted through
        // MainLooperHelper instead of running it inside onCreate.
        MainLooperHelper.getInstance().postRunnable(new InitTask(this));
    }

    public final void initLogger() {
        Logger builder = Logger.getBuilder(this);
        // Logs go to files only, not the console, with the given size limit and no compression.
        // setSysInfo is applied after build.
        builder.setConsoleLog(false);
        builder.setTag(getString(R.string.app_name));
        builder.setLevel(2);
        builder.setMode(0);
        builder.setFileLog(true);
        builder.setMaxFileSize(40960L);
        builder.setCompress(false);
        builder.build();
        Logger.setSysInfo(Log.getSysInfo());
    }

    public final void initFacebookSdk() {
        int processors = Runtime.getRuntime().availableProcessors();
        // With 8 processors the pool allows 17 threads and keeps 4 core threads, since min(7,4) is
        // 4. With 1 processor it allows 3 threads and keeps 2 core threads, because max(2,
        // min(0,4)) is 2.
        int maxPoolSize = processors * 2 + 1;
        int corePoolSize = Math.max(2, Math.min(processors - 1, 4));
        long keepAliveTime = 30;
        boolean allowCoreThreadTimeOut = true;

        // The queue holds at most 128 tasks. Once it is full and the pool is at its maximum size,
        // DiscardOldestPolicy drops the oldest queued task to make room, so no task is rejected
        // with an exception.
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(128);
        ThreadFactory threadFactory = new NamedThreadFactory(this);
        ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize,
                maxPoolSize,
                keepAliveTime,
                TimeUnit.SECONDS,
                workQueue,
                threadFactory,
                new ThreadPoolExecutor.DiscardOldestPolicy());
        // Core threads also stop after 30 seconds idle, so the pool can shrink to zero threads.
        executor.allowCoreThreadTimeOut(allowCoreThreadTimeOut);

        FacebookSdk.setExecutor(executor);
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        AppEventsLogger.activateApp(this);
        FacebookSdk.setIsDebugEnabled(false);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);

    }

    public final void setRxErrorHandler() {
        // Handles errors that RxJava cannot deliver to a subscriber. Without this handler,
        // RxJava's default handling of such errors crashes the app. Here each one is printed,
        // logged and reported to Crashlytics.
        RxJavaPlugins.setErrorHandler(throwable -> {
            throwable.printStackTrace();
            Logger.e("Rxjava", "unhandler exception=" + throwable);
            Crashlytics.logException(throwable);
        });
    }

    public final void initLogLevel() {
        LogConfig.setLogLevel(8);
        LogRegistry.ignoreClass(LogConfig.class);
    }


    public final void onAppForeground(boolean inForeground) {
        // The log line shows the old value because the field is only assigned afterwards.
        Logger.d("VideoChat", "onAppForeground= " + this.inForeground + "->" + inForeground);
        if (inForeground) {
            // startTime marks the start of the current foreground session and is not reset when
            // the app goes to the background.
            this.startTime = System.currentTimeMillis();
        }
        this.inForeground = inForeground;

        ChatManager.getInstance().setForegroundState(inForeground ? 0 : -1);

        // On going to the background, scene -1 is reported through updateTabState, and buffered
        // log output is flushed to file.
        if (!inForeground) {
            updateTabState(false);
            Logger.flush();
        }

        if (this.inForeground && pendingChatMsg != null) {
            // Elapsed time is now, minus UserManager's timestamp, minus the message timestamp. If
            // that is 10000 ms, the call screen opens and the message timestamp moves forward by
            // 10300. At 24000 ms or more, the message is dropped.
            long passTime = System.currentTimeMillis() - UserManager.getManager().getTimestamp() - pendingChatMsg.timestamp;
            Analytics.getInstance().onEvent("background_startchat");
            if (passTime < 24000L) {
                Analytics.getInstance().onEvent("background_startchat_suc");
                pendingChatMsg.timestamp = pendingChatMsg.timestamp + passTime + 300L;
                UICallingWait.start4(App.getInstance(), pendingChatMsg, false);
            }
            // The pending message is cleared whether or not the call screen was opened, so it is
            // used at most once.
            pendingChatMsg = null;
        }
    }

    public boolean isDebug() {
        return DEBUG;
    }

    public Map<String, Long> eventTimes = new HashMap<>();

    /**
     * Holds the subscriptions of the popup auto-close countdowns.
     */
    public CompositeDisposable disposables = new CompositeDisposable();




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateEvent upgradeModel) {

        // The dialog is built on the current activity. The positive button goes to
        // RateAppClickListener and the negative button to DialogDismissListener2.
        AlertDialog updateDialog = new AlertDialog.Builder(currentActivity)
                .setTitle(getString(R.string.new_version))
                .setMessage(getString(R.string.update_info_simple))
                .create();
        updateDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.update), new RateAppClickListener(this));
        updateDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.later), new DialogDismissListener2(this));
        updateDialog.show();

    }

    public void setPendingChatMsg(VChatMsg pendingChatMsg) {
        this.pendingChatMsg = pendingChatMsg;
    }
}
