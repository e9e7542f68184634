/*
 * Drives one video or voice call between the user and one peer. The constructor copies the call
 * message into fields, registers on the EventBus, picks a room engine by channel and starts a
 * stream watchdog. The static setters near the end let the package's listener classes mark the
 * publish and play streams as ready. Once both are ready, checkStartChat starts the call, and a
 * one-second timer then shows elapsed or remaining time and adjusts the gold shown. EventBus
 * handlers filter chat, gift, cancel, money and command events by call id, peer id and timestamp
 * before they touch the view; zoomOut moves the call into a floating window and onDestroy tears
 * the room down.
 */
package app.video.proxy;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;

import com.sun.common.core.App;
import com.sun.common.model.GroupMsgModel;
import com.sun.common.model.ReceiveGiftPushModel;
import com.sun.common.model.RoomMsgItem;
import com.sun.common.model.TranslateTextBean;
import com.sun.common.model.UserInfoResponse;
import com.sun.common.model.VChatMsg;
import com.sun.common.ui.act.mvp.video.call.agora.UIAgoraVideoChat;
import com.sun.common.ui.act.mvp.video.call.zego.UIZegoVideoChat;
import com.sun.common.widgets.other.VideoLiveView;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.tools.log.Logger;
import app.analytics.Analytics;
import app.client.core.account.manager.UserManager;
import app.chat.ChatManager;
import widget.floating.FloatWindowManager;
import app.bus.event.CallStatusEvent;
import app.event.ReceiveGiftEvent;
import app.event.CallEndEvent;
import app.event.ChatEndEvent;
import app.event.ChatMsgEvent;
import app.event.GoldUpdateEvent;
import app.bus.event.CallCancelEvent;
import app.event.VideoChatStopEvent;

import im.message.ReceivedSingleChatMessage;
import im.message.UpdateMoneyMessage;
import im.message.VideoChatCommandRecvMessage;

import app.net.api.FollowApi;
import app.net.api.UserApi;
import app.net.api.UserInfoApi;
import app.data.remote.impl.FollowApiImpl;
import app.data.remote.impl.UserRepositoryImpl;
import app.mvp.base.BasePresenter;
import app.util.CountdownObservable;
import app.util.DisplayUtils;
import app.util.ToastUtils;
import app.util.holder.InstanceHolder;

/**
 * Nearly all state is held in public fields, so code outside these methods can change any of it
 * without going through the view updates done here.
 */
public class VideoChatPresenter2 extends BasePresenter<VideoChatView> implements VideoChatPresenter {

    public UserApi mApi;

    /**
     * The incoming call message. zoomIn passes this same object as the "info" extra, and
     * fetchUserInfo writes the peer's rid into it.
     */
    public final VChatMsg callMsg;

    public String mUid;
    /**
     * The call id, taken from callMsg.cid. It is sent in every call command and must match for
     * cancel and command events to be handled.
     */
    public String mCid;

    /**
     * Newest accepted chat and gift timestamps. An event at or below these values is dropped, so
     * repeats and late, older deliveries never reach the view.
     */
    public long lastChatTimestamp;
    public long lastGiftTimestamp;

    public List<RoomMsgItem> roomMsgs;
    public String receiverName;
    public String otherUserId;
    public String mName;
    /**
     * Passed to engine.setBuiltInSpeakerOn. It is kept apart from speakerOn, which goes to
     * engine.enableSpeaker.
     */
    public boolean builtInSpeakerOn = true;

    public UserInfoResponse userInfo;

    /**
     * Gold balance as displayed. It starts from UserManager and is changed here by the timer, gift
     * events, GoldUpdateEvent, setGold, addGold and money updates.
     */
    public int gold;
    /**
     * 0 means a video call. Any other value is treated as voice: the camera starts off,
     * enableVideo is skipped, camera switching and toggling do nothing, and "voice" is used in
     * analytics names.
     */
    public int mCallType = 0;
    public String headUrl;
    /**
     * Decides which side the gold display treats as the caller. fromType 1 keeps isSelfCaller,
     * fromType 2 inverts it, and any other fromType counts as the caller. Example: fromType 2 with
     * isSelfCaller false returns true.
     */
    public boolean isCaller() {
        if (callMsg.fromType == 1) {
            return callMsg.isSelfCaller;
        } else if (callMsg.fromType == 2) {
            return !callMsg.isSelfCaller;
        }
        return true;
    }
    /**
     * Minutes the caller may talk. It is used only for the countdown when mSpeed is 0.
     */
    public final int leftMinutes;
    /**
     * Gold per minute. A value of 0 makes the timer count down from leftMinutes instead of
     * counting up and charging.
     */
    public int mSpeed;

    public UserInfoApi chatApi = new UserRepositoryImpl();
    public FollowApi relationApi = new FollowApiImpl();

    public boolean cameraOn = true;
    /**
     * Whether the peer's video is on. It is switched only by peer commands 4 and 5 in
     * handleCommand, and refreshView reads it.
     */
    public boolean remoteVideoOn = true;
    public boolean speakerOn = true;
    public boolean frontCamera = true;

    /**
     * Set by initEngine. Channel must be 0 or 1; any other value leaves the engine null, and the
     * first engine call then fails.
     */
    public VideoChatRoomInterface engine;
    /**
     * Timer ticks counted so far. onDestroy treats any value above 0 as a call that actually
     * started.
     */
    public int elapsedSeconds = 0;
    public Disposable timerDisposable;
    /**
     * True while the call lives in the floating window. While it is set, zoomOut returns early and
     * onDestroy does nothing; zoomIn does nothing while it is false.
     */
    public boolean zoomedOut = false;


    /**
     * The order of steps matters. Call type and channel are copied before initEngine reads them,
     * and the view receives the presenter only after the engine exists.
     */
    public VideoChatPresenter2(
            VideoChatView view,
            UserApi api,
            String mUid,
            String receiverName,
            String otherUserId,
            String myName,
            VChatMsg msg,
            boolean builtInSpeakerOn
    ) {
        super(view);
        this.builtInSpeakerOn = builtInSpeakerOn;
        mApi = api;

        this.mUid = mUid;
        mName = myName;


        this.otherUserId = otherUserId;
        this.receiverName = receiverName;

        this.callMsg = msg;
        this.mCid = msg.cid;

        gold = UserManager.getManager().getGold();

        leftMinutes = msg.leftMinutes;
        mSpeed = msg.speed;

        mCallType = msg.type;
        // Must be set before initEngine runs.
        channel = msg.channel;

        // Video calls start with the front camera on, while voice calls start with both flags off.
        if (mCallType == 0) {
            cameraOn = true;
            frontCamera = true;
        } else {
            cameraOn = false;
            frontCamera = false;
        }
        // Records the current call id globally; onDestroy later calls clearCallingInfo.
        UserManager.getManager().setCid(mCid);
        // The registration is undone only by destroy(), which onDestroy skips while zoomed out or
        // while a charge request is pending.
        EventBus.getDefault().register(this);

        initEngine();

        getView().setPresenter(this);

        startStatusCheck();

    }

    /**
     * Channel 0 uses VideoChatManager and channel 1 uses VideoRtcClient. The listener is attached
     * first, and then the current speaker, camera and video flags are pushed to the engine.
     */
    public final void initEngine() {
        if (channel == 0) {
            engine = VideoChatManager.getInstance();
        } else if (channel == 1) {
            engine = VideoRtcClient.getInstance();
        }
        engine.setListener(new RoomEventListener(this));


        engine.enableSpeaker(speakerOn);
        engine.setFrontCam(frontCamera);

        engine.setBuiltInSpeakerOn(builtInSpeakerOn);
        // enableVideo is called for video calls only. enableCamera still runs for voice calls, and
        // with false.
        if (mCallType == 0) {
            engine.enableVideo();
        }
        engine.enableCamera(cameraOn);

    }


    @Override
    public String getCid() {
        return mCid;
    }

    @Override
    public void attachView(@NonNull VideoChatView view) {
        super.setView(view);
    }

    @Override
    public void switchCamera() {
        // Ignored for voice calls.
        if (mCallType == 0) {
            frontCamera = !frontCamera;
            engine.setFrontCam(frontCamera);
        }
    }

    @Override
    public void toggleCamera() {
        if (mCallType == 0) {

            cameraOn = !cameraOn;
            engine.enableCamera(cameraOn);
        }
    }

    @Override
    public void toggleSpeaker() {
        speakerOn = !speakerOn;
        engine.enableSpeaker(speakerOn);
    }

    public final void reportEvent(String event) {
        Analytics.getInstance().onEvent(event);
    }

    /**
     * When the peer's info is not loaded yet, fetchUserInfo shows it once it arrives. In either
     * case the duration and the peer's video state are redrawn.
     */
    @Override
    public void refreshView() {
        if (userInfo != null) {
            getView().showUserInfo(userInfo);
        } else {
            fetchUserInfo();
        }

        getView().showDuration(gold, mSpeed);
        getView().setCameraEnabled(remoteVideoOn);
    }

    @Override
    public void sendGroupMsg(GroupMsgModel msgModel) {
        reportEvent("send_text_room_msg");
        ChatManager.getInstance().sendGroupMessage(msgModel, 1);
        // Echoes the sent text into the message list as the user's own message.
        getView().showMessage(true, msgModel.msgBody);
    }

    /**
     * Sends the given reason as the command action, with -1 as the last argument, as
     * startVideoChat does.
     */
    @Override
    public void notifyState(int reason) {
        ChatManager.getInstance().sendCallCommand(reason, mCid, otherUserId, -1);
    }

    /**
     * Fills the sender and receiver fields of an outgoing gift. head comes from headUrl, which
     * fetchUserInfo sets from the peer's info, so it stays null until that request succeeds.
     */
    @Override
    public void fillGiftPush(ReceiveGiftPushModel giftPushModel) {
        reportEvent("send_text_room_msg");
        giftPushModel.head = headUrl;
        giftPushModel.sendName = mName;
        giftPushModel.receiveName = receiverName;
        giftPushModel.receiveId = otherUserId;
        giftPushModel.sendId = mUid;
    }

    @Override
    public void setStreamIds(String playStreamId, String playStreamUrl) {
        // These ids are used by bindPublishView on channel 0.
        this.playStreamId = playStreamId;
        this.playStreamUrl = playStreamUrl;
    }

    @Override
    public int getElapsedSeconds() {
        return elapsedSeconds;
    }

    @Override
    public String getHeadUrl() {
        return headUrl;
    }

    @Override
    public void loginRoom() {
        // The event name carries the channel and the call type.
        Analytics.getInstance().onEvent("video_chat_login_room_" + (channel == 0 ? "zgeo:" : "agora")
                + "_" + (mCallType == 0 ? "video" : "voice"));
        Logger.i(TAG, "login room");
        // Joins the room named by the call id, using the user's own rid.
        engine.loginRoom2(mCid, UserManager.getManager().getRid());
    }

    @Override
    public List<RoomMsgItem> getRoomMsgs() {
        if (roomMsgs == null) {
            roomMsgs = new ArrayList<>();
        }
        return roomMsgs;
    }

    /**
     * Reopens the full-screen call, and only when the call is zoomed out. With offZoom true the
     * floating window is destroyed and the flag cleared first.
     */
    @Override
    public void zoomIn(Context ctx, boolean offZoom) {
        Logger.i("VideoCall", "zoom in activity");

        if (!zoomedOut) {
            return;
        }


        if (offZoom) {
            resetZoom();
        }

        Intent intent = new Intent();
        // Channel 0 opens UIZegoVideoChat, and any other channel opens UIAgoraVideoChat.
        if (channel == 0) {
            intent.setClass(ctx, UIZegoVideoChat.class);
        } else {
            intent.setClass(ctx, UIAgoraVideoChat.class);
        }

        // FLAG_ACTIVITY_NEW_TASK is required when ctx is not an Activity, for example the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("info", callMsg);
        intent.putExtra("isZoomIn", true);

        ctx.startActivity(intent);
        // Stores this presenter in InstanceHolder after the activity start is requested.
        InstanceHolder.setInstance(this);
    }

    @Override
    public void zoomOut() {
        Logger.i("VideoCall", "zoom out activity");

        // The guard means repeated calls build only one floating window.
        if (zoomedOut) {
            return;
        }
        zoomedOut = true;

        // Reason 7 keeps the call alive. onUserHangup only logs a finish event with "zoom", and
        // stopVideoChat(7) only hides loading. The timer, the watchdog, user status and call
        // commands are all left untouched.
        onUserHangup(true, false, 7, "zoom");

        // The floating view is built on the application context rather than an activity.
        VideoFloatView view = new VideoFloatView(App.getInstance());
        attachView(view);

        getView().setPresenter(this);
        // Any existing floating window is destroyed first. Errors from the window manager are
        // ignored.
        try {
            if (FloatWindowManager.get() != null) {
                FloatWindowManager.destroy();
            }
        } catch (Throwable ignored) {
        }

        // Wraps the new view's root in a draggable floating window.
        FloatWindowManager.Builder builder = FloatWindowManager.create(App.getInstance());
        //添加悬浮视图
        builder.setView(getView().getRootView());
        //透明度变化范围
        builder.setAlphaRange(0, 0.4f);
        //放缩整个view变化范围
        builder.setScaleRange(0, 0.6f);
        //宽高变化范围
        builder.setSizeRange(0, 0.6f);
        //初始 y 轴位置
        builder.setY(DisplayUtils.dpToPx(16.0f));
        //左 上 右 下 边界坐标
        builder.setEdgeInsets(3, DisplayUtils.dpToPx(16.0f), DisplayUtils.dpToPx(16.0f), DisplayUtils.dpToPx(16.0f), DisplayUtils.dpToPx(16.0f));
        //动画持续时间
        builder.setAnimation(300L, new AccelerateInterpolator());
        //设置悬浮窗可拖动
        builder.setDraggable(true);
        //构建悬浮窗
        builder.build();
    }

    @Override
    public boolean isSpeakerOn() {
        return speakerOn;
    }

    @Override
    public boolean isVideoOn() {
        return remoteVideoOn;
    }

    @Override
    public boolean isCameraOn() {
        return cameraOn;
    }

    @Override
    public boolean isFrontCamera() {
        return frontCamera;
    }

    @Override
    public boolean isBuiltInSpeakerOn() {
        return builtInSpeakerOn;
    }

    @Override
    public void followUser() {
        // On success the view is told to show its connecting state; errors go to
        // SilentErrorCallback.
        Disposable disposable = relationApi.follow(otherUserId)
                .subscribe(
                        result -> {
                            getView().showConnecting();
                        },
                        new SilentErrorCallback(this)
                );
        addDisposable(disposable);
    }

    @Override
    public void unfollowUser() {
        // On success the view's onCallEnded runs; errors go to QuietErrorCallback.
        Disposable disposable = relationApi.unFollow(otherUserId)
                .subscribe(
                        result -> {
                            getView().onCallEnded();
                        },
                        new QuietErrorCallback(this)
                );
        addDisposable(disposable);
    }

    @Override
    public boolean isChatStarted() {
        return chatStarted;
    }


    @Override
    public int getChannel() {
        return channel;
    }

    /**
     * Reason 7 (zoom) only hides loading. Every other reason cancels the timer, posts
     * VideoChatStopEvent, stops the watchdog and sets user status 1.
     */
    @Override
    public void stopVideoChat(int reason) {
        Logger.i(TAG, "stopVideoChat reason=" + reason);
        if (reason != 7) {
            cancelTimer();
            EventBus.getDefault().post(new VideoChatStopEvent(reason));

            disposeStatusCheck();
            UserManager.getManager().setUserStatus(1);
        }

        getView().hideLoading();
    }

    /**
     * Clears the field so that a later startStatusCheck can create a new watchdog.
     */
    public void disposeStatusCheck() {
        if (statusCheckDisposable != null) {
            removeDisposable(statusCheckDisposable);
            statusCheckDisposable = null;
        }
    }

    @Override
    public void resetZoom() {
        zoomedOut = false;
        try {
            FloatWindowManager.destroy();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Adds a delta to the shown gold; a negative value lowers it.
     */
    @Override
    public void addGold(int gold) {
        this.gold += gold;
        getView().showDuration(this.gold, mSpeed);
    }

    @Override
    public void translateText(TranslateTextBean textBean) {
        // The error callback receives textBean.
        Disposable disposable = chatApi.translateText(textBean)
                .subscribe(
                        response -> {
                            getView().showTranslation(response);
                        },
                        new TranslateErrorCallback(this, textBean)
                );
        addDisposable(disposable);
    }

    /**
     * Channel 0 plays streamInfo, which the listener sets through setStreamInfo. Other channels
     * play the peer's rid, so userInfo must be loaded by then.
     */
    @Override
    public void bindPlayView(VideoLiveView liveView) {
        if (channel == 0) {
            liveView.playZegoStream(streamInfo);
        } else {
            liveView.setPlayingStream(userInfo.rid);
        }
    }

    /**
     * Channel 0 publishes with the ids from setStreamIds. Other channels publish under the user's
     * own rid.
     */
    @Override
    public void bindPublishView(VideoLiveView liveView) {

        if (channel == 0) {
            liveView.publishZegoStream(playStreamId, playStreamUrl);
        } else {
            liveView.setPublishStream(UserManager.getManager().getRid());
        }
    }

    /**
     * Only type 2 updates are applied. The server balance replaces gold, and within the first six
     * seconds of a minute (after at least one tick) one minute's rate is applied as the timer
     * does. Example: mSpeed 60 at elapsedSeconds 123 gives 123 % 60 = 3 < 6, so a caller loses 60
     * and a female receiver gains floor(18.0) = 18.
     */
    @Subscribe
    public void onEvent(GoldUpdateEvent event) {
        if (event.type == 2) {
            gold = event.golds;
            if (elapsedSeconds > 0 && (elapsedSeconds % 60 < 6)) {
                if (isCaller()) {
                    gold -= mSpeed;
                } else if (UserManager.getManager().isFemale()) {
                    // Compound += narrows the double back to int implicitly.
                    gold += Math.floor(mSpeed * 0.3);
                }
            }
            getView().showDuration(gold, mSpeed);
        }
    }

    @Override
    public String getOtherUserId() {
        return otherUserId;
    }

    /**
     * Logs a finish event keyed by call type. For any reason except 7 it sets user status 1, sends
     * command 2 with the reason when this side stopped the call, and shows showViewerCount unless
     * the stop was automatic. It always ends with stopVideoChat(reason).
     */
    @Override
    public void onUserHangup(boolean isSelfStop, boolean isAutoStop, int reason, String reasonDesc) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", getCid());
        map.put("otherUid", getOtherUserId());
        map.put("reason", reason + "");
        map.put("reasonDesc", reasonDesc);
        Analytics.getInstance().onEventWithParams(
                (mCallType == 0 ? "video" : "voice") + "_chat_finish",
                map
        );
        Logger.i(TAG, "onUserHangup isSelfStop=" + isSelfStop + ", isAutoStop=" + isAutoStop + ", reason=" + reason + ",reasonDesc=" + reasonDesc);
        if (reason != 7) {
            UserManager.getManager().setUserStatus(1);
            if (isSelfStop) {
                ChatManager.getInstance().sendCallCommand(2, mCid, otherUserId, reason);
            }

            if (!isAutoStop) {
                getView().showViewerCount(reason);
            }
        }
        stopVideoChat(reason);
    }

    @Override
    public void reportUser(Context activity, String userId, String reason, String remark) {
        // Files the report through relationApi.setRemark. Both result handlers receive the
        // activity.
        Disposable disposable = relationApi.setRemark(userId, reason, remark)
                .subscribe(
                        new ReportSuccessConsumer(this, activity),
                        new ReportErrorCallback(this, activity)
                );
        addDisposable(disposable);
    }

    /**
     * Starts the call once, and only after both the publish and play streams have been flagged ok.
     * Listeners reach it through the static checkStartChat.
     */
    public final void checkStartChat() {
        if (!publishStreamOk || !playStreamOk) {
            return;
        }
        if (chatStarted) {
            return;
        }
        startVideoChat();
    }

    /**
     * Sends command 1, sets user status 4, shows the started state and starts the timer.
     * chatStarted is set last.
     */
    public final void startVideoChat() {
        Logger.i(TAG, "startVideoChat");
        ChatManager.getInstance().sendCallCommand(1, mCid, otherUserId, -1);
        UserManager.getManager().setUserStatus(4);
        getView().showVideoStarted();
        startTimer();
        chatStarted = true;
    }

    /**
     * Requests the evaluate config for the call. When onDestroy makes this request it skips
     * destroy(), and the static destroyPresenter accessor can run destroy() later.
     */
    public final void chargeForCall() {
        Disposable evaluateConfigDisposable = chatApi.getEvaluateConfig(callMsg.cid)
                .subscribe(
                        new EvaluateConfigConsumer(this),
                        new LoggingErrorCallback(this)
                );
        addDisposable(evaluateConfigDisposable);
    }

    /**
     * Applies to channel 0 only. It stops publishing and the preview, and stops playback only when
     * a stream is known.
     */
    public final void stopZegoPreview() {
        if (channel == 0) {
            VideoChatManager.getInstance().stopPublish();
            VideoChatManager.getInstance().stopPreview();
            if(streamInfo!=null){
                VideoChatManager.getInstance().stopPlayStream(streamInfo.streamID);
            }
        }

    }

    /**
     * Unregisters from the bus, then runs the base presenter's teardown.
     */
    public final void destroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroy() {

        // While zoomed out the call stays alive in the floating window, so nothing is torn down.
        if (zoomedOut) {
            return;
        }

        // After a started call with a gender-2 peer, a charge request is made and destroy() is
        // skipped here. In every other case destroy() runs at the end. If userInfo was never
        // loaded, no charge request is made.
        boolean chargeDestroyLater = false;
        if (getElapsedSeconds() > 0) {
            if (userInfo != null && userInfo.gender == 2) {
                chargeForCall();
                chargeDestroyLater = true;
            }
        }
        // Setting the set to null makes onReceiveCommand drop every later command.
        if (receivedTimestamps != null) {
            receivedTimestamps.clear();
            receivedTimestamps = null;
        }
        stopZegoPreview();
        engine.logoutRoom();
        UserManager.getManager().clearCallingInfo();
        UserManager.getManager().setUserStatus(1);


        EventBus.getDefault().post(new ChatEndEvent());
        EventBus.getDefault().post(new CallEndEvent());

        if (!chargeDestroyLater) {
            destroy();
        }
    }

    /**
     * start time counter
     */
    public void startTimer() {
        // Draws the balance at once, before the first tick arrives.
        getView().showDuration(gold, mSpeed);

        // The interval is created only once; a later call reuses the existing timer.
        if (timerDisposable == null) {
            // Ticks come from the io scheduler and are handled on the main thread, so view calls
            // run there.
            timerDisposable = Observable.interval(1L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        int timeInSeconds = elapsedSeconds;

                        // Applies to a female-excluded VIP user at level 2 who calls a gender-2
                        // peer, or whose call has fromType 2. The free seconds are taken off once
                        // elapsed time exceeds them. Example: svipFreeTime 60 at elapsedSeconds 75
                        // gives 15; at 60 or below the value stays unchanged.
                        if (callMsg != null && callMsg.svipFreeTime > 0
                                && !UserManager.getManager().isFemale()
                                && ((callMsg.isSelfCaller && callMsg.gender == 2) || callMsg.fromType == 2)
                                && UserManager.getManager().isVip()
                                && UserManager.getManager().getVipLevel() == 2
                        ) {
                            if (timeInSeconds > callMsg.svipFreeTime) {
                                timeInSeconds -= callMsg.svipFreeTime;
                            }
                        }

                        int hours = 0;
                        int minutes = 0;
                        int seconds = 0;



                        // Counting up. A local one-minute charge is applied at each whole minute,
                        // including the very first tick at 0, but only when goldChargeEnabled is
                        // false.
                        if (mSpeed != 0) {
                            if (timeInSeconds % 60 == 0
                                    && !goldChargeEnabled) { // 记数的钱
                                if (isCaller()) {
                                    gold -= mSpeed;
                                    getView().showDuration(gold, mSpeed);
                                } else if (UserManager.getManager().isFemale()) {

                                    gold += Math.floor(mSpeed * 0.3);
                                    getView().showDuration(gold, mSpeed);
                                }
                            }

                            // Example: 3725 s gives 62 minutes and 5 seconds, then 1 hour and 2
                            // minutes, which is 1:02:05.
                            minutes = timeInSeconds / 60;
                            seconds = timeInSeconds % 60;
                            hours = minutes / 60;
                            minutes -= hours * 60;

                        } else { //倒记数信息


                            // The countdown applies to the caller only, so the receiver shows
                            // 0:00:00. Example: leftMinutes 2 gives 120 s, and at elapsed 120 the
                            // rest is 0.
                            if (isCaller()) {
                                int totalSeconds = leftMinutes * 60;
                                int restSeconds = totalSeconds - timeInSeconds;

                                if (restSeconds <= 0) {
                                    // The return comes before elapsedSeconds++, so the count stops
                                    // and every later tick shows busy again.
                                    getView().showBusy();
                                    UserManager.getManager().setUserStatus(1);
                                    return;
                                }

                                minutes = restSeconds / 60;
                                seconds = restSeconds % 60;
                                hours = minutes / 60;
                                minutes -= hours * 60;
                            }
                        }

                        // The last argument is true when free time shifted the shown value.
                        getView().showStreamState(hours, minutes, seconds, timeInSeconds != elapsedSeconds);


                        // The increment happens after the display, so the first tick shows 0. A
                        // duration report follows every tenth tick.
                        elapsedSeconds++;
                        if (elapsedSeconds % 10 == 0) {
                            //10s一次上报
                            ChatManager.getInstance().reportDuration();
                        }
                    });
        }

        addDisposable(timerDisposable);

    }


    /**
     * The field keeps its value, so a later startTimer does not build a new interval.
     */
    public final void cancelTimer() {
        if (timerDisposable != null) {
            removeDisposable(timerDisposable);
        }

    }

    /**
     * Uses the same minute-window adjustment as the GoldUpdateEvent handler, but without a type
     * check.
     */
    @Override
    public void setGold(int golds) {

        gold = golds;
        if (elapsedSeconds > 0 && (elapsedSeconds % 60 < 6)) {
            if (isCaller()) {
                gold -= mSpeed;
            } else if (UserManager.getManager().isFemale()) {
                gold += Math.floor(mSpeed * 0.3);
            }
        }
        getView().showDuration(gold, mSpeed);
    }

    @Override
    public void fetchUserInfo() {
        Logger.d(TAG, "fetch user info");
        Disposable disposable = chatApi.fetchUserInfo(otherUserId)
                .subscribe(
                        userInfoResponse -> {
                            // The peer's head is copied into headUrl, and the peer's rid goes into
                            // callMsg, which zoomIn later passes on.
                            this.userInfo = userInfoResponse;
                            if (this.userInfo != null) {
                                this.headUrl = this.userInfo.head;
                            }

                            Logger.d(TAG, "fetch user success");

                            callMsg.rid = userInfoResponse.rid;
                            getView().showUserInfo(userInfoResponse);
                        },
                        new UserFetchErrorCallback(this)
                );
        addDisposable(disposable);
    }

    private static final String TAG = "VideoChat";
    /**
     * The watchdog subscription from startStatusCheck; it is null when none is active.
     */
    public Disposable statusCheckDisposable;
    /**
     * Set through the static setters; both must be true before checkStartChat starts the call.
     */
    public boolean publishStreamOk = false;
    public boolean playStreamOk = false;
    /**
     * Timestamps of commands already handled, which blocks duplicates. onDestroy clears the set
     * and nulls it.
     */
    public Set<Long> receivedTimestamps = new HashSet<>();

    public String playStreamId;
    public String playStreamUrl;
    public ZegoStreamInfo streamInfo;
    public boolean chatStarted = false;
    public int channel;
    /**
     * Last publish and play error codes, -1 until set. The watchdog passes both to
     * showNetworkQuality.
     */
    public int publishErrorCode = -1;
    public int playErrorCode = -1;
    /**
     * Read and written only through the static accessors.
     */
    public boolean hangupFlag = false;

    /**
     * Static accessors for the listener classes of this package (RoomEventListener and the
     * consumers of the call's API results).
     */
    public static VChatMsg getCallMsg(VideoChatPresenter2 presenter) {
        return presenter.callMsg;
    }

    public static UserInfoResponse getUserInfo(VideoChatPresenter2 presenter) {
        return presenter.userInfo;
    }

    public static void destroyPresenter(VideoChatPresenter2 presenter) {
        presenter.destroy();
    }

    public static void checkStartChat(VideoChatPresenter2 presenter) {
        presenter.checkStartChat();
    }

    public static boolean isHangup(VideoChatPresenter2 presenter) {
        return presenter.hangupFlag;
    }

    public static void setHangupFlag(VideoChatPresenter2 presenter, boolean hangup) {
        presenter.hangupFlag = hangup;
    }

    public static void setPublishStreamOk(VideoChatPresenter2 presenter, boolean ok) {
        presenter.publishStreamOk = ok;
    }

    public static void setPlayStreamOk(VideoChatPresenter2 presenter, boolean ok) {
        presenter.playStreamOk = ok;
    }

    public static void setPublishErrorCode(VideoChatPresenter2 presenter, int code) {
        presenter.publishErrorCode = code;
    }

    public static void setPlayErrorCode(VideoChatPresenter2 presenter, int code) {
        presenter.playErrorCode = code;
    }

    public static void setStreamInfo(VideoChatPresenter2 presenter, ZegoStreamInfo info) {
        presenter.streamInfo = info;
    }

    /**
     * Room, stream, kick-out and error notifications, each carrying an error code, stage or stream
     * list along with the room or stream id.
     */
    public interface ZegoCallback
    {
        void onLoginResult(int errorCode, String roomId);
        void onDisconnect(int errorCode, String roomId);
        void onStreamUpdated(int type, ZegoStreamInfo[] streams,  String roomId);
        void onKickOut(int reason, String roomId);
        void onUserOffline(int errorCode, int maybePlayOrPublish);

        void onPublishStateUpdate(int stage,  String streamId,int errorCode);
        void onPlayStateUpdate(int stage, ZegoStreamInfo[] streams);
        void onError(int errorCode);
        void onVideoSizeChanged(int i);

    }

    /**
     * On each tick from CountdownObservable.ticks(30L, 30L), nothing happens when both streams are
     * ok. Otherwise it logs an event, sends the same command 2 that a self hang-up sends, with 8
     * when publishing works and 4 when it failed, and shows network quality with that code and
     * both error codes.
     */
    public void startStatusCheck() {
        if (statusCheckDisposable == null) {
            Logger.i(TAG, "registerStreamStatusCheckerDisposable");
            statusCheckDisposable = CountdownObservable.ticks(30L, 30L)
                    .subscribe(aLong -> {
                        Logger.i(TAG, "streamStatusChecker publishStreamStatus=" + publishStreamOk + ",playStreamStatus=" + playStreamOk);

                        if (publishStreamOk && playStreamOk) {
                            return;
                        }

                        logFormatted("stream_status_error_%s_%s", publishStreamOk, playStreamOk);
                        ChatManager.getInstance().sendCallCommand(2, mCid, otherUserId, publishStreamOk ? 8 : 4);
                        int netCheckType = publishStreamOk ? 8 : 4;
                        getView().showNetworkQuality(netCheckType, publishErrorCode, playErrorCode);
                    });
        }
        addDisposable(statusCheckDisposable);
    }

    public final void logFormatted(String string, Object... args) {
        Analytics.getInstance().onEventFormatted(string, args);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveChatMessage(ChatMsgEvent event) {
        ReceivedSingleChatMessage singleChatMessage = event.message;
        if (singleChatMessage.type != 1) {

            return;
        }

        if (singleChatMessage.timestamp <= lastChatTimestamp) {
            return;
        }

        if (!TextUtils.equals(singleChatMessage.aid, otherUserId)) {
            return;
        }
        getView().addPushMessage(event.message);
        lastChatTimestamp = event.message.timestamp;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveGiftMessage(ReceiveGiftEvent giftMessageEvent) {
        if (giftMessageEvent.status != 1) {
            return;
        }
        if (TextUtils.equals(otherUserId, giftMessageEvent.model.sendId)) {
            if (giftMessageEvent.model.timestamp <= lastGiftTimestamp) {
                return;
            }
            getView().showGiftAnimation(false, giftMessageEvent.model);
            lastGiftTimestamp = giftMessageEvent.model.timestamp;
            // A pushed gift's beans is the negated price (GiftPushHandler), so a female user's
            // shown gold grows by floor(price * 0.3). For example, a 10-gold gift gives 3.
            if (UserManager.getManager().isFemale()) {
                double val = gold;
                val += Math.floor(-giftMessageEvent.model.beans * 0.3);
                gold = (int) val;
                getView().showDuration(gold, mSpeed);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopVideoChat(CallCancelEvent event) {
        if (!TextUtils.equals(event.cid, mCid)) {
            return;
        }
        if (event.reason != 2
                && event.reason != 1
        ) {
            onUserHangup(false, false, event.reason, "receive_" + event.reason);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUpdateMoney(UpdateMoneyMessage event) {
        // The toast appears for every update, whether or not the update is applied.
        ToastUtils.showEmptyToast("gold=" + event.gold + ",changeGold=" + event.changeGold + ",reason=" + event.reason);
        // The update is applied only when server charging is on and the reason is 1. It then
        // updates both UserManager and the shown gold.
        if (goldChargeEnabled && event.reason == 1) {
            UserManager.getManager().setGold(event.gold);
            gold = event.gold;
            getView().showDuration(gold, mSpeed);
        }
    }

    /**
     * True from the start. It makes the timer skip its local per-minute charge and leaves the
     * balance to money updates with reason 1.
     */
    public boolean goldChargeEnabled = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCommand(CallStatusEvent event) {
        if (null != event.data) {
            if (receivedTimestamps == null) {
                return;
            }
            if (receivedTimestamps.contains(event.data.timestamp)) {
                return;
            }
            if (!TextUtils.equals(event.cid, mCid)) {
                return;
            }

            if (!TextUtils.equals(event.data.aid, otherUserId)) {
                return;
            }

            receivedTimestamps.add(event.data.timestamp);
            handleCommand(event.data);
        }
    }

    /**
     * Action 7 shows the ended state, 5 and 4 turn the peer's video off and on, and 6 marks the
     * mic as muted. Other actions are only logged.
     */
    public final void handleCommand(VideoChatCommandRecvMessage data) {
        reportEvent("receive_command_" + data);
        if (data.action == 7) {
            getView().showEnded();
        } else if (data.action == 5) {
            getView().setCameraEnabled(false);
            remoteVideoOn = false;

        } else if (data.action == 4) {
            getView().setCameraEnabled(true);
            remoteVideoOn = true;
        } else if (6 == data.action) {
            getView().setMicMuted(true);
        }
    }

    /**
     * Changes builtInSpeakerOn, not speakerOn. The event name carries the new value, for example
     * "enable_speaker_true".
     */
    @Override
    public void setSpeakerOn(boolean builtInSpeakerOn) {
        this.builtInSpeakerOn = builtInSpeakerOn;
        reportEvent("enable_speaker_" + this.builtInSpeakerOn);
        engine.setBuiltInSpeakerOn(this.builtInSpeakerOn);
    }

}
