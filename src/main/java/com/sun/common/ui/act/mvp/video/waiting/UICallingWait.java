/*
 * Drives the full-screen wait screen for an outgoing or incoming call, from launch until the call
 * is accepted, refused, cancelled or times out. The static start4 decides whether to launch at
 * all. initData reads the VChatMsg extra, sets the user status to 3 and constructs a
 * VideoCallPresenter. mPresenter is assigned only in setPresenter, which fetches the other user's
 * info and then starts call() for incoming calls or asks for permissions for outgoing ones. The
 * presenter answers through the CallView callbacks, and EventBus events with a matching cid close
 * the screen or move to the chat. funcScene and callAccepted, set along the way, decide what
 * onDestroy reports and resets.
 */
package com.sun.common.ui.act.mvp.video.waiting;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.sun.common.core.App;
import com.sun.common.login.LoginManager;
import com.sun.common.model.UserInfoResponse;
import com.sun.common.model.UserListResponse;
import com.sun.common.model.VChatMsg;
import com.sun.common.ui.act.mvp.me.store.UIStore;

import in.videocall.hara.R;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import app.bus.event.CallStopEvent;
import app.event.CallEndEvent;
import app.bus.event.CallCancelEvent;
import app.event.RefreshEvent;
import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;
import app.startup.permission.PermissionList;
import app.ui.dialog.DialogHelper;
import app.client.core.account.manager.UserManager;
import app.net.rx.RxSchedulers;
import timer.widget.TimeCounter;
import app.video.proxy.BaseVideoChatActivity;
import app.ui.base.ToolbarActivity;
import app.call.wait.listener.CallPresenter;
import app.call.wait.listener.CallView;
import app.call.wait.listener.VideoCallPresenter;
import app.call.wait.listener.CancelWaitClickListener;
import app.call.wait.listener.AcceptClickListener;
import app.call.wait.listener.CallPermissionListener;
import app.call.wait.listener.WaitPermissionToastListener;
import app.call.wait.listener.HangUpClickListener;
import app.call.wait.listener.WaitPermissionFinishListener;
import app.call.wait.listener.WaitPermissionStartListener;
import app.call.wait.listener.RecommendNavigator;
import app.call.wait.listener.MatchHostRequester;
import app.call.wait.listener.SettingsClickListener;
import app.chat.ChatManager;
import app.analytics.Analytics;
import app.util.CountdownObservable;
import app.util.PrefsUtils;
import app.util.DisplayUtils;
import app.util.PermissionUtils;
import app.util.ToastUtils;
import app.util.ViewUtils;
import app.util.gson.GsonUtils;
import app.util.holder.InstanceHolder;
import app.notify.NotificationFactory;
import app.notify.PushNotifier;
import com.tools.log.Logger;

public class UICallingWait extends ToolbarActivity implements AudioManager.OnAudioFocusChangeListener, CallView {

    /**
     * String resources shown in order in tipText, one every 3 seconds, by startTipRotation; the
     * index wraps with a modulo, so entries can be added or removed freely.
     */
    public static final int[] tips = new int[]{
            R.string.videochat_warning0,
            R.string.videochat_warning2,
            R.string.videochat_warning3,
            R.string.videochat_warning4,
            R.string.videochat_warning5,
            R.string.videochat_warning6
    };
    // 接收数据
    public VChatMsg chatMsg;
    public TextView waitingText;
    public TextView nameText, tipText;
    public LinearLayout videoBtnLayout;
    // 拨打按钮
    public ImageView agreeButton, refuseButton;
    /**
     * Holds the TimeCounter built over waitingText in initViews; onDestroy stops it and clears the
     * field.
     */
    public TimeCounter imageRequest;
    /**
     * Set only by showUserInfo, so it is null until the presenter has delivered the user info;
     * every reader null-checks it.
     */
    public UserInfoResponse otherUserInfo;
    // 循环间隔提示消息索引
    public int tipIndex = 0;
    // 是否跳走到聊天页面
    public boolean callAccepted = false;
    // 通话是否已结束
    public volatile boolean callEnded = false;
    public ImageView otherUserBg, headerImage;
    public DialogFragment cancelDialog;
    /**
     * Read from the isVirtualCall extra in setPresenter, so it is false before that. When true,
     * call() only animates the buttons and showCallStatus reports nothing.
     */
    public boolean virtualCall;
    /**
     * Created together with audioManager in playRingtone and released with it in stopRingtone;
     * whenever this is non-null, audioManager is non-null too.
     */
    public MediaPlayer ringPlayer;
    public AudioManager audioManager;
    /**
     * Assigned only in setPresenter; most methods use it without a null check, so they must not
     * run before the presenter is set.
     */
    public CallPresenter mPresenter;
    /**
     * Visible only to users who are not female, on fromType 2 calls that are not fake; its clicks
     * go to SettingsClickListener.
     */
    public View acceptCallLayout;
    /**
     * Non-null once tips are rotating; startTipRotation checks it so a second call() does not
     * start a second timer.
     */
    public Disposable tipDisposable;
    /**
     * Stays 0 unless a path sets it: 1 in handleSelfCallerWait and showRequestError, 3 in
     * refuseCall and startCall, 4 in onWaitTimeout and showRequestError. Any positive value makes
     * onDestroy call ChatManager.endCall with it.
     */
    public int funcScene;

    /**
     * Runs from setPresenter for incoming calls and through invokeCall for others. Tip rotation
     * starts on both branches; repeated calls re-run the dispatch, but the tip timer is created
     * only once.
     */
    public final void call() {
        if (!virtualCall) {
            dispatchByFromType();
        } else {
            animateButtonsIn();
        }

        startTipRotation();
    }

    @Override
    public void onActivityResult(int arg0, int arg1, @Nullable Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);

        // Request code 1000 re-asks for call permissions with the finish listener and 1001 with
        // the start listener; other codes are ignored.
        if (arg0 == 1000) {
            PermissionUtils.requestPermissions(this, new WaitPermissionFinishListener(this), PermissionList.CALL_PERMISSIONS);
        } else if (arg0 == 1001) {
            PermissionUtils.requestPermissions(this, new WaitPermissionStartListener(this), PermissionList.CALL_PERMISSIONS);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus changes are only logged; the ringtone keeps playing whether focus is lost or
        // regained.
        Logger.d("audio focus change");
    }


    @Override
    public void onBackPressed() {
        // The caller must confirm through the hang-up dialog before leaving. The callee refuses
        // and the screen closes at once, because refuseCall does not finish by itself.
        if (chatMsg.isSelfCaller) {
            showCancelDialog();
        } else {
            refuseCall();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Only paths that set funcScene reach endCall, which receives the scene value and the
        // other user's aid.
        if (funcScene > 0) {
            boolean canSend = false;
            if (otherUserInfo != null && otherUserInfo.gender == 2) {
                canSend = true;
            }

            if (chatMsg.isSelfCaller && chatMsg.gender == 2) {
                canSend = true;
            }

            if (!chatMsg.isSelfCaller && chatMsg.fakeCall) {
                canSend = true;
            }

            Logger.i("canSend " + canSend + " mFuncScene=" + funcScene + ",mOtherUserInfo=" + otherUserInfo + ",mChatMsg=" + chatMsg);
            ChatManager.getInstance().endCall(funcScene, chatMsg.aid);
        }

        super.onDestroy();
        // stopRingtone does nothing if the player is already gone, so it can run here after
        // refuseCall or startCall has stopped it.
        stopRingtone();
        if (imageRequest != null) {
            imageRequest.stop();
            imageRequest = null;
        }

        // acceptCall and onVideoChatAgree set callAccepted before leaving, so only a call that
        // never reached the chat resets the status to 1 and posts a RefreshEvent.
        if (!callAccepted) {
            UserManager.getManager().setUserStatus(1);
            EventBus.getDefault().post(new RefreshEvent());
        }
        // Checked because the screen can be destroyed before setPresenter has ever run.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onError(String error) {
        ToastUtils.showToast(error);
    }

    @Override
    public void onResume() {
        if (chatMsg != null && chatMsg.aid != null) {
            // Removes the pending push notification with id 1002 for this aid while the screen is
            // in front.
            PushNotifier.cancelNotification(chatMsg.aid, 1002);
        }
        super.onResume();
        // A fromType 2 call to a user who is not female is refused automatically when the
        // is_accept_host_call preference (default true) is off, unless it is a fake call. This
        // runs on every resume, and refuseCall leaves the screen open.
        if (chatMsg.fromType == 2 && !UserManager.getManager().isFemale()) {
            // 如果接听主播电话开关已经关闭
            if (!PrefsUtils.getBoolean("is_accept_host_call", true)) {
                // fakeCall不拦截
                if (!chatMsg.fakeCall) {
                    refuseCall();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoChatAgree(CallStopEvent event) {
        // Only events for this call's cid count. callEnded is set by a cancel event or by the
        // caller's own refuse, so an agree that arrives after either is ignored.
        if (TextUtils.equals(event.cid, chatMsg.cid)) { // 自己的回调
            if (!callEnded) {
                dismissCancelDialog();
                Analytics.getInstance().onEvent("chat_start_recv_agree");
                mPresenter.unregisterWaitForResponse();
                // Set before finish so onDestroy leaves the user status alone while the chat
                // screen takes over.
                callAccepted = true;
                LoginManager.getInstance().videoChat(this, chatMsg);
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoChatStop(CallCancelEvent event) {
        if (TextUtils.equals(event.cid, chatMsg.cid)) {
            // Marked ended for any matching event, which blocks a later agree; only reason 2
            // (refused) and reason 1 (cancelled) also show a toast and close the screen, and other
            // reasons leave it open.
            callEnded = true;
            dismissCancelDialog();
            if (event.reason == 2) {
                mPresenter.unregisterWaitForResponse();
                Analytics.getInstance().onEvent("chat_start_recv_refuse");
                ToastUtils.showToast(getString(R.string.refuse_notice));
                UserManager.getManager().setUserStatus(1);
                finish();
            } else if (event.reason == 1) { // 对方主动取消
                mPresenter.unregisterWaitForResponse();
                Analytics.getInstance().onEvent("chat_start_recv_cancel");
                ToastUtils.showToast(getString(R.string.cancel_call));
                UserManager.getManager().setUserStatus(1);
                finish();
            }
        }
    }

    @Override
    public void initViews() {
        // Clears the App's pending message, since this screen now owns the call.
        App.getInstance().setPendingChatMsg(null);
        ImmersionBar.with(UICallingWait.this).reset().init();
        otherUserBg = (ImageView) findViewById(R.id.other_user_bg);
        headerImage = (ImageView) findViewById(R.id.iv_header);
        nameText = (TextView) findViewById(R.id.txt_name);
        tipText = (TextView) findViewById(R.id.txt_tip);
        waitingText = (TextView) findViewById(R.id.tv_waiting);
        videoBtnLayout = (LinearLayout) findViewById(R.id.rl_video_btn_layout);
        agreeButton = (ImageView) findViewById(R.id.btn_agree);
        refuseButton = (ImageView) findViewById(R.id.btn_refuse);

        // 动画效果
        startRotation((ImageView) findViewById(R.id.iv_header_bg));
        // The TimeCounter writes into waitingText; for incoming calls initData later replaces that
        // text with the invitation string.
        TimeCounter.Builder waitBuilder = TimeCounter.builder(waitingText);
        waitBuilder.init();
        imageRequest = waitBuilder.build();

        // 接听按钮事件监听
        agreeButton.setOnClickListener(new CancelWaitClickListener(this));
        // 挂断按钮事件监听
        refuseButton.setOnClickListener(new AcceptClickListener(this));

        acceptCallLayout = findViewById(R.id.rl_accept_call);

        ImageView settingBtn = (ImageView) findViewById(R.id.sb);
        // The small settings image takes no clicks itself; the surrounding acceptCallLayout
        // receives them instead.
        settingBtn.setEnabled(false);
        settingBtn.setFocusable(false);
        acceptCallLayout.setOnClickListener(new SettingsClickListener(this));
    }

    public final void dispatchByFromType() {
        // fromType 1 runs the caller's balance check and request, and fromType 2 sets up the
        // callee view and price text; any other value does nothing here.
        if (chatMsg.fromType == 1) {
            handleSelfCallerWait();
        } else if (chatMsg.fromType == 2) {
            setupCalleeView();
        }
    }


    public final void startRotation(View view) {
        // One full turn every 2000 ms, repeated forever; the animator is not kept, so nothing here
        // cancels it.
        ObjectAnimator roundAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360.0f)
                .setDuration(2000);
        roundAnimator.setRepeatCount(ValueAnimator.INFINITE);
        roundAnimator.start();
    }

    public final void refuseCall() {
        stopRingtone();
        // Disabling the button blocks further clicks; the ringtone is stopped and the response
        // timeout unregistered before the outcome is reported.
        refuseButton.setEnabled(false);
        refuseButton.setImageResource(R.drawable.cbic_agree_enable);
        mPresenter.unregisterWaitForResponse();
        // As caller the outcome goes through onCallAccepted with aid and cid, and callEnded is set
        // so a late agree event is ignored; as callee it goes through onCallRejected. Neither
        // branch finishes the screen.
        if (chatMsg.isSelfCaller) {
            Analytics.getInstance().onEvent("chat_start_send_cancel");
            mPresenter.onCallAccepted(chatMsg.aid, chatMsg.cid);
            callEnded = true;
        } else {
            Analytics.getInstance().onEvent("chat_start_send_refuse");
            mPresenter.onCallRejected(chatMsg.aid, chatMsg.cid);
        }

        // Only a callee on a fromType 2 or fake call gets scene 3, so onDestroy then reports
        // endCall.
        if (!chatMsg.isSelfCaller && (chatMsg.fromType == 2 || chatMsg.fakeCall)) {
            funcScene = 3;
        }
    }

    public final void handleSelfCallerWait() {
        // 如果是自己拨打
        if (chatMsg.isSelfCaller) {
            // canAffordCall returns true when the balance is too low. Example: free user, type 0,
            // 50 gold → 50 < 62, so waiting is cancelled and the recharge dialog appears after
            // 3000 ms.
            if (canAffordCall(chatMsg.type)) {
                mPresenter.cancelCallWait();
                Analytics.getInstance().onEvent("call_wait_report_money_not_enough");
                mPresenter.bindSubscription(CountdownObservable.timer(3 * 1000).subscribe(l -> {
                    if (chatMsg.isSelfCaller && chatMsg.fromRecommend) {
                        // Set inside the timer, so scene 1 is recorded only if the 3-second delay
                        // actually runs.
                        funcScene = 1;
                    }
                    DialogHelper.showRechargeDialog(UICallingWait.this, chatMsg.type, true);
                }));
                return;
            } else {
                // Enough gold: the presenter starts the call request with 1 as the last argument,
                // where setupCalleeView passes 2.
                mPresenter.requestCall(chatMsg.aid, chatMsg.type, 1);
            }
        }
    }

    public void playRingtone() {
        try {
            if (ringPlayer == null) {
                // A ring URL saved in preferences wins over the bundled caring sound.
                String ringUrl = PrefsUtils.getString("ring_url", null);
                if (ringUrl != null) {
                    ringPlayer = MediaPlayer.create(this, Uri.parse(ringUrl));
                } else {
                    ringPlayer = MediaPlayer.create(this, R.raw.caring);
                }
                audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            }
            // MediaPlayer.create returns null when the source cannot be prepared; the ringtone is
            // then skipped and the screen carries on.
            if (ringPlayer == null) {
                return;
            }

            ringPlayer.setLooping(true);
            // Playback starts only if music-stream focus is granted; otherwise the player is kept
            // silent. Any exception is swallowed so a bad ring source cannot break the screen.
            int n = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (n == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                ringPlayer.start();
            }
        } catch (Throwable ignored) {
        }
    }

    // 接听电话
    public final void acceptCall() {
        // The callAccepted guard makes acceptance one-shot. Status 3 with reason -1 is reported
        // (skipped for virtual and fake calls), the timeout is unregistered and the chat opens;
        // the screen is not finished here.
        if (!callAccepted) {
            refuseButton.setEnabled(false);
            callAccepted = true;
            agreeButton.setImageResource(R.drawable.cbic_agree_enable);
            showCallStatus(3, chatMsg.cid, chatMsg.aid, -1);
            mPresenter.unregisterWaitForResponse();
            LoginManager.getInstance().videoChat(this, chatMsg);
        }
    }

    @Override
    public void hideProgress() {
        // Resets the user status to 1 and closes the screen.
        UserManager.getManager().setUserStatus(1);
        finish();
    }

    /**
     * Returns true when the gold balance is below the threshold for this call type and user tier:
     * type 0 needs 56 (premium or VIP) or 62 (free), type 1 needs 9 or 10. Example: VIP with 60
     * gold, type 0 → 60 < 56 fails, so false. Any other type, or a user in neither tier, gives
     * false. setupCalleeView shows the same figures.
     */
    public final boolean canAffordCall(int type) {
        if (type == 0) {
            if (UserManager.getManager().isPremium() || UserManager.getManager().isVip()) {
                if (UserManager.getManager().getGold() < 56) {
                    return true;
                }
            }
            if (UserManager.getManager().isFreeUser()) {
                if (UserManager.getManager().getGold() < 62) {
                    return true;
                }
            }
        } else if (type == 1) {
            if (UserManager.getManager().isPremium() || UserManager.getManager().isVip()) {
                if (UserManager.getManager().getGold() < 9) {
                    return true;
                }
            }
            if (UserManager.getManager().isFreeUser()) {
                return UserManager.getManager().getGold() < 10;
            }
        }

        return false;
    }

    public void startTipRotation() {
        // Guard so only one interval subscription exists for the screen's lifetime.
        if (tipDisposable != null) {
            return;
        }
        // 每3s顺序循环展示提示话术
        tipDisposable = Observable.interval(3, TimeUnit.SECONDS)
                .compose(RxSchedulers.schedulers())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // First tip appears after the first 3-second period. With 6 tips, the
                        // eighth tick has tipIndex 7 → 7 % 6 = 1, so the second tip shows again.
                        tipText.setText(tips[tipIndex++ % tips.length]);
                    }
                });
        mPresenter.bindSubscription(tipDisposable);
    }

    public final void startCall() {
        // Fake calls never ask for permissions: a short balance shows the recharge dialog and sets
        // scene 3, and either way the method returns.
        if (chatMsg != null && chatMsg.fakeCall) {
            if (canAffordCall(chatMsg.type)) {
                DialogHelper.showRechargeDialog(this, chatMsg.type, true);
                funcScene = 3;
            }

            return;
        }

        stopRingtone();
        // A real call stops the ringtone before the permission prompt; CallPermissionListener
        // receives the result.
        PermissionUtils.requestPermissions(this, new CallPermissionListener(this), PermissionList.CALL_PERMISSIONS);
    }

    public final void setupCalleeView() {
        // A callee on a real call with too little gold gets the recharge dialog after 3000 ms; a
        // self-caller on fromType 2 starts the request with 2 as the last argument.
        if (!chatMsg.isSelfCaller) {
            if (!chatMsg.fakeCall) {
                if (canAffordCall(chatMsg.type)) {//钱不够, 弹充值提示框
                    mPresenter.bindSubscription(CountdownObservable.timer(3 * 1000).subscribe(l -> DialogHelper.showRechargeDialog(this, chatMsg.type, true)));
                }
            }
        } else {
            mPresenter.requestCall(chatMsg.aid, chatMsg.type, 2);
        }

        // Users who are not female see the price line; the last setText wins, with 56/9 for
        // premium or VIP and 62/10 otherwise, chosen by type 0 versus any other type.
        if (!UserManager.getManager().isFemale()) {
            // 设置收费文案
            findViewById(R.id.tv_desc_1).setVisibility(View.VISIBLE);
            TextView payView = (TextView) findViewById(R.id.tv_desc_2);
            payView.setText(getString(R.string.video_call_price));
            payView.setVisibility(View.VISIBLE);
            if (UserManager.getManager().isPremium() || UserManager.getManager().isVip()) {
                payView.setText(getString(R.string.video_call_price, chatMsg.type == 0 ? "56" : "9"));
            } else {
                payView.setText(getString(R.string.video_call_price, chatMsg.type == 0 ? "62" : "10"));
            }
        }
    }

    @Override
    public void onWaitTimeout() {
        Analytics.getInstance().onEvent("chat_request_chat_start_timeout");
        mPresenter.onCallFailed(chatMsg.aid, chatMsg.cid);

        boolean isFemale = false;
        // The gender in chatMsg is checked first and otherUserInfo is only a fallback; the same
        // rule appears in dismissDialog and showRequestError.
        if (chatMsg.gender == 2) {
            isFemale = true;
        } else if (otherUserInfo != null && otherUserInfo.gender == 2) {
            isFemale = true;
        }

        // Scene 4 applies only to a fromType 1 call placed by this user to a female user.
        if (chatMsg.fromType == 1 && chatMsg.isSelfCaller && isFemale) {
            funcScene = 4;
        }
    }

    // 取消确认提示
    public final void showCancelDialog() {
        Analytics.getInstance().onEvent("chat_start_cancel_confirm_dialog_show");
        // The returned fragment is kept so dismissCancelDialog can close it; HangUpClickListener
        // handles the hang-up button.
        cancelDialog = DialogHelper.showHandUpTipDialog(this,
                getString(R.string.hand_up_tip, chatMsg.name),
                getString(R.string.keep_waiting),
                getString(R.string.hand_up),
                new HangUpClickListener(this));
    }

    @Override
    public void showLoading() {
        // Shows the no-answer toast and closes the screen.
        ToastUtils.showToast(getString(R.string.no_answser));
        finish();
    }

    public final void dismissCancelDialog() {
        // Re-reads the dialog by the cancel_wait tag and clears the field either way, so a missing
        // fragment just leaves it null.
        cancelDialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag("cancel_wait");
        if (cancelDialog != null) {
            cancelDialog.dismiss();
            cancelDialog = null;
        }
    }


    public final void animateButtonsIn() {
        // Slides the buttons up by 120 dp; for a virtual callee this is the second slide, after
        // the one in initData.
        animateTranslationY(videoBtnLayout, 0, -DisplayUtils.dpToPx(120));
        if (chatMsg.isSelfCaller) {
            // Same balance rule as handleSelfCallerWait. With enough gold, MatchHostRequester runs
            // after 1000 ms instead of a real call request.
            if (canAffordCall(chatMsg.type)) {
                mPresenter.cancelCallWait();
                Analytics.getInstance().onEvent("call_wait_report_money_not_enough");
                mPresenter.bindSubscription(CountdownObservable.timer(3 * 1000).subscribe(l -> DialogHelper.showRechargeDialog(this, chatMsg.type, true)));
                return;
            } else {
                mPresenter.bindSubscription(CountdownObservable.timer(1 * 1000).subscribe(new MatchHostRequester(this)));
            }
        }

    }

    public void stopRingtone() {
        // Stop, reset and release in that order, then focus is given up; both fields are nulled so
        // a second call does nothing and playRingtone builds a fresh player.
        if (ringPlayer != null) {
            ringPlayer.stop();
            ringPlayer.reset();
            ringPlayer.release();
            ringPlayer = null;

            audioManager.abandonAudioFocus(this);
            audioManager = null;
        }
    }

    @Override
    public void dismissDialog() {

        // A callee gets a missed-call notification once the other user's info is known; a caller
        // gets the no-response toast.
        if (!chatMsg.isSelfCaller) {
            if (otherUserInfo != null) {
                UserInfoResponse userInfoResponse = otherUserInfo;
                NotificationFactory.sendMissedCall(this, userInfoResponse.name, userInfoResponse.head, userInfoResponse.aid);
            }
        } else {
            ToastUtils.showToastResId(R.string.no_response);
        }
        UserManager.getManager().setUserStatus(1);
        // Only when the caller's own gender is 1 and the other user is female is a CallEndEvent
        // posted before closing; every path ends in finish.
        if (chatMsg != null && chatMsg.isSelfCaller && UserManager.getManager().getGender() == 1) {
            boolean isFemale = false;
            if (chatMsg.gender == 2) {
                isFemale = true;
            } else if (otherUserInfo != null && otherUserInfo.gender == 2) {
                isFemale = true;
            }

            if (!isFemale) {
                finish();
                return;
            }
            EventBus.getDefault().post(new CallEndEvent(chatMsg.aid));
        }

        finish();
    }

    public static void start4(Context context, VChatMsg chatMsg, boolean virtualCall) {
        Logger.v("CallingWait", "current " + App.getInstance().getActivity() + ",state=" + UserManager.getManager().getUserStatus());

        // Status 3 or more is what initData sets while a wait screen is open. The launch is
        // dropped if a video chat, a held running chat, another wait screen, the store or the
        // billing proxy activity is in front. Otherwise the stale status is reset to 1 and the
        // launch goes on.
        if (UserManager.getManager().getUserStatus() >= 3) {
            Analytics.getInstance().onEvent("call_wait_start_fail_calling");
            // 当前在聊天
            if (App.getInstance().getActivity() instanceof BaseVideoChatActivity) {
                return;
            }
            // 已经在runningChat, 可见
            if (InstanceHolder.get() != null) {
                return;
            }
            // 已经在pending, 可见
            if (App.getInstance().getActivity() instanceof UICallingWait) {
                return;
            }

            // 商店页或谷歌支付界面在前台时不启动
            if (App.getInstance().getActivity() instanceof UIStore ||
                    (App.getInstance().getActivity() != null
                            && TextUtils.equals("com.android.billingclient.api.ProxyBillingActivity", App.getInstance().getActivity().getComponentName().getClassName()))) {
                return;
            }

            UserManager.getManager().setUserStatus(1);
        }

        // 调用过于频繁控制
        String key = "chat_timestamp";
        long last = PrefsUtils.getLong(context, key, 0);
        // An incoming call launches only if its timestamp is strictly newer than the stored one:
        // last 1000 and timestamp 1000 is dropped, 1001 launches and stores 1001. Calls placed by
        // this user always launch and overwrite the stored value, even with a lower one.
        if (chatMsg.isSelfCaller || chatMsg.timestamp > last) {
            PrefsUtils.putLong(context, key, chatMsg.timestamp);
            Intent intent = new Intent(context, UICallingWait.class);
            intent.putExtra("data", chatMsg);
            intent.putExtra("isVirtualCall", virtualCall);
            // Needed because context may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                context.startActivity(intent);
            } catch (Throwable e) {
                // A failed start is logged and counted twice, once plain and once with the
                // exception message as reason.
                Logger.e("VideoChat", "UICallingWait start failed " + e);
                Analytics.getInstance().onEvent("call_wait_start_fail");
                HashMap<String, String> params = new HashMap<>();
                params.put("reason", e.getMessage());
                Analytics.getInstance().onEvent("call_wait_start_fail", params);
            }
        }
    }

    @Override
    public void showRequestError(int errorCode, String message, int channel) {
        // The error code is appended to the analytics event name.
        Analytics.getInstance().onEvent("chat_request_chat_start_failed_error_" + errorCode);
        // Code 1 keeps the screen open and shows recharge for the channel passed in; other codes
        // show the message and finish, and code 20 may first set scene 4 under the same rule as
        // onWaitTimeout.
        if (errorCode == 1) { // 金币不够
            if (chatMsg.isSelfCaller && chatMsg.fromRecommend) {
                funcScene = 1;
            }

            DialogHelper.showRechargeDialog(UICallingWait.this, channel, true);
        } else {
            if (errorCode == 20) {
                boolean isFemale = false;
                if (chatMsg.gender == 2) {
                    isFemale = true;
                } else if (otherUserInfo != null && otherUserInfo.gender == 2) {
                    isFemale = true;
                }

                if (chatMsg.fromType == 1 && chatMsg.isSelfCaller && isFemale) {
                    funcScene = 4;
                }
            }

            ToastUtils.showToast(message);
            finish();
        }
    }

    public void animateTranslationY(View v, int firstValue, int secondValue){
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, "translationY", firstValue, secondValue).
                setDuration(500);
        objectAnimator.start();
    }

    @Override
    public void showUserList(UserListResponse resp) {
        // Toasts no-answer, logs the recommendation count (0 when the list is null), then hands
        // resp to RecommendNavigator after 2500 ms.
        ToastUtils.showToastOnMainThread(getString(R.string.no_answser));
        Analytics.getInstance().onEvent("call_wait_show_recommend_dialog_" + (resp.list == null ? 0 : resp.list.size()));
        mPresenter.bindSubscription(CountdownObservable.timer(2500).subscribe(new RecommendNavigator(this, resp)));
    }

    @Override
    public void showCallStatus(int status, String cname, String destuid, int reason) {
        // Virtual and fake calls report no status; every other status goes to ChatManager with the
        // caller's arguments unchanged.
        if (virtualCall) {
            return;
        }

        if (chatMsg != null) {
            if (chatMsg.fakeCall) {
                return;
            }
        }

        ChatManager.getInstance().reportCallStatus(status, cname, destuid, reason);
    }

    @Override
    public void showUserInfo(UserInfoResponse info) {
        // Stored first so the gender checks and the missed-call notification can use it.
        this.otherUserInfo = info;

        // 显示用户头像
        ImageLoaderHolder.getInstance().load(this, new ImageRequest.Builder()
                .url(info.head)
                .diskCacheStrategy(3)
                .circleCrop()
                .duration(2000)
                .placeholder(UserManager.getDefaultHeader(info.aid, info.gender))
                .imageView(headerImage)
                .build()
        );
        // 显示用户背景
        ImageLoaderHolder.getInstance().load(this, new ImageRequest.Builder()
                .url(info.head)
                .diskCacheStrategy(3)
                .blur()
                .placeholder(R.drawable.cfbg_default_cover)
                .duration(2000)
                .imageView(otherUserBg)
                .build()
        );
        // Both images load the same head URL: a circle-cropped avatar with a placeholder chosen by
        // aid and gender, and a blurred background.
        nameText.setText(info.name);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Set before anything else so start4 sees a screen in progress and drops duplicate
        // launches.
        UserManager.getManager().setUserStatus(3);
        // 获取接电话数据
        chatMsg = (VChatMsg) getIntent().getSerializableExtra("data");

        // chatMsg must be read first, because setPresenter uses chatMsg.aid when the presenter
        // registers itself.
        new VideoCallPresenter(this);

        // 如果是自己拨打则不需要接听按钮
        if (chatMsg.isSelfCaller) {
            // agreeButton was bound in initViews, so that must run before this method; mPresenter
            // must already be set when the callee branch registers the timeout.
            agreeButton.setVisibility(View.GONE);
        } else {
            agreeButton.setVisibility(View.VISIBLE);
            // 按钮布局上移动画
            animateTranslationY(videoBtnLayout, 0, -DisplayUtils.dpToPx(120));
            // 开启超时回调
            mPresenter.registerWaitForResponse();
        }

        // Same condition as the price line in setupCalleeView, minus fake calls.
        acceptCallLayout.setVisibility((!UserManager.getManager().isFemale() && chatMsg.fromType == 2 && !chatMsg.fakeCall) ? View.VISIBLE : View.GONE);

        playRingtone();

        // The caller keeps the TimeCounter text; the callee sees the voice (type 1) or video (type
        // 0) invitation.
        if (chatMsg == null || chatMsg.isSelfCaller) return;

        if (chatMsg != null && chatMsg.type == 1) {
            ViewUtils.setText(waitingText, getString(R.string.invites_voice_call));
        } else if (chatMsg != null && chatMsg.type == 0) {
            ViewUtils.setText(waitingText, getString(R.string.invites_video_call));
        }
    }

    @Override
    public void showCallMessage(VChatMsg resp) {
        Analytics.getInstance().onEvent("chat_request_chat_start_success");
        // The caller's gender and fromRecommend are saved before chatMsg is replaced by the server
        // response and restored after, because later scene decisions read them.
        int gender = chatMsg.gender;
        boolean fromRecommend = chatMsg.fromRecommend;
        this.chatMsg = resp;
        if (chatMsg.isSelfCaller) {
            chatMsg.gender = gender;
            chatMsg.fromRecommend = fromRecommend;
        }


        // Channel 0 is logged as zego and any other value as agora.
        Analytics.getInstance().onEvent("video_chat_start_call_wait_show_" + (chatMsg.channel == 0 ? "zego" : "agora"));
        animateTranslationY(videoBtnLayout, 0, -DisplayUtils.dpToPx(120));

        // 开启超时回调
        mPresenter.registerWaitForResponse();
    }

    @Override
    public void setPresenter(CallPresenter presenter) {
        mPresenter = presenter;
        // User info is requested at once, so otherUserInfo may still be null during the first
        // dispatch.
        mPresenter.fetchUserInfo(chatMsg.aid);
        virtualCall = getIntent().getBooleanExtra("isVirtualCall", false);
        android.util.Log.v("CallWait", "mChatMsg=" + GsonUtils.toJson(chatMsg) + ",isVirtualCall=" + virtualCall);
        // Callees go straight into call(); callers first pass the permission check handled by
        // WaitPermissionToastListener.
        if (!chatMsg.isSelfCaller) {
            Analytics.getInstance().onEvent("video_chat_start_call_wait_show_" + (chatMsg.channel == 0 ? "zego" : "agora"));
            call();
        } else {
            PermissionUtils.requestPermissions(this, new WaitPermissionToastListener(this), PermissionList.CALL_PERMISSIONS);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.cjlactivity_calling_wait;
    }

    // Accessors for the listener classes in app.call.wait.listener.
    public static VChatMsg getChatMsg(UICallingWait wait) {
        // Each accessor only forwards to the field or method it names; invokeAccept and
        // invokeRefuse keep those methods' guards and do not finish the screen.
        return wait.chatMsg;
    }

    public static CallPresenter getPresenter(UICallingWait wait) {
        return wait.mPresenter;
    }

    public static ImageView getRefuseButton(UICallingWait wait) {
        return wait.refuseButton;
    }

    public static void invokeAccept(UICallingWait wait) {
        wait.acceptCall();
    }

    public static void invokeCall(UICallingWait wait) {
        wait.call();
    }

    public static void invokeStartCall(UICallingWait wait) {
        wait.startCall();
    }

    public static void invokeCancelDialog(UICallingWait wait) {
        wait.showCancelDialog();
    }

    public static void invokeRefuse(UICallingWait wait) {
        wait.refuseCall();
    }
}
