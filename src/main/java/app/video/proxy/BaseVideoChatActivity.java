/*
 * Drives the screen side of a one-to-one video or voice call: it builds the call, gift and chat
 * views from the subclass layout, sends taps to a VideoChatPresenter and a GiftPresenter, and
 * draws what those presenters report back through the GiftView and VideoChatView methods. onCreate
 * reads the call from the launching intent, then creates or re-attaches the call presenter and
 * registers a headset receiver. setPresenter must run after initLiveViews, because it reads the
 * fab items and the message list. Chat lines, gift notices and translations all go into the
 * presenter's room message list, which also feeds the message adapter. Gift sends and pushes drive
 * a banner animation and a queue of full-screen animation files.
 */
package app.video.proxy;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.hadcn.keyboard.ChatKeyboardLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.sun.common.login.LoginManager;
import com.sun.common.model.GiftSystemResponse;
import com.sun.common.model.ReceiveGiftPushModel;
import com.sun.common.model.RoomMsgItem;
import com.sun.common.model.TranslateTextBean;
import com.sun.common.model.TranslateTextResponse;
import com.sun.common.model.UserInfoResponse;
import com.sun.common.model.VChatMsg;
import com.sun.common.model.bean.GiftSystemBean;
import com.sun.common.ui.adapter.VideoChatMsgAdapter;
import com.sun.common.widgets.gridviewpager.GridViewPager;
import com.sun.common.widgets.image.AnimatedImageView;
import com.sun.common.widgets.image.CircleImageView;
import com.sun.common.widgets.other.PageIndicator;
import com.sun.common.widgets.other.VideoLiveView;
import com.sun.common.widgets.svip.SVipAdmissionView;
import com.sun.common.widgets.text.AutoLinkStyleTextView;

import in.videocall.hara.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timer.widget.TimeCounter;

import lib.data.DataLoader;
import com.tools.log.Logger;
import app.analytics.Analytics;
import app.event.IntentEvent;
import app.widget.fab.FabItem;
import app.widget.fab.FabMenu;
import app.ui.widget.decoration.SpaceItemDecoration;
import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;
import app.ui.dialog.DialogHelper;
import app.client.core.account.manager.UserManager;
import app.net.rx.RxSchedulers;
import app.data.remote.impl.ChatApiImpl;
import app.data.remote.impl.GiftApiImpl;
import app.util.gson.GsonUtils;
import app.gift.mvp.GiftPresenter;
import app.gift.mvp.GiftPresenterImpl;
import app.gift.mvp.GiftFileUtils;
import app.gift.mvp.GiftView;
import app.ui.base.BaseActivity;
import app.util.DeviceInfo;
import app.util.ToastUtils;
import app.util.ViewUtils;
import app.util.PrefsUtils;
import app.util.DisplayUtils;
import app.util.PermissionUtils;
import app.util.AnimatorUtils;
import app.util.LanguageTagUtils;
import app.util.CountdownObservable;
import app.util.TextFilter;
import app.util.holder.InstanceHolder;
import im.message.ReceivedSingleChatMessage;

/**
 * Base screen for a call; a subclass supplies only the layout through getLayoutResId, and this
 * class finds every view by id in that layout, so the layout must contain all the ids used below.
 */
@SuppressLint("Registered")
public abstract class BaseVideoChatActivity extends BaseActivity implements GiftView, VideoChatView, AudioManager.OnAudioFocusChangeListener, View.OnClickListener, AutoLinkStyleTextView.OnClickCallBack, VideoChatMsgAdapter.TranslateListener {

    public VideoLiveView bigVideoView;
    public VideoLiveView smallVideoView;
    public ImageView handUpFab;
    public TextView timeText;
    public TextView liveNameText;
    public TextView warningText;
    public TextView warningText4;
    public AutoLinkStyleTextView warningText3;
    public TextView liveIdText;
    public TextView coinText;
    public View callingActionLayout;
    public ImageView openGiftFab;
    public FrameLayout giftRootLayout;
    public GridViewPager recyclerView;
    public Spinner spinner;
    public PageIndicator giftPageIndicator;
    public Button sendGiftButton;
    public RelativeLayout giftSpinnerRoot;
    public TextView coinCountText;
    public RelativeLayout numberAnimRoot;
    public LinearLayout numberAnimNumsRoot;
    public TextView giftDescText;
    public ImageView giftHeadImage;
    public ImageView giftNumberXImage;
    public ImageView giftNumber3Image;
    public ImageView giftNumber2Image;
    public ImageView giftNumber1Image;
    public ImageView giftIconImage;
    public TextView giftSenderNameText;
    public RelativeLayout giftLoadingLayout;
    public AnimatedImageView giftAnimView;
    public ChatKeyboardLayout chatKeyboard;
    public RelativeLayout liveInfoLayout;
    public RelativeLayout giftLoadingLayout2;
    public LinearLayout giftFailureLayout;
    public LinearLayout giftSendLayout;
    public ImageView openMsgFab;
    public VideoChatMsgAdapter msgAdapter;
    public RecyclerView msgList;
    public CircleImageView liveHeadImage;
    public ImageView closeCameraImage;
    public ImageView zoomSmallFab;
    public FabMenu fabMenu;
    public FabItem followFab;
    public FabItem audioFab;
    public FabItem cameraFab;
    public FabItem switchCameraFab;
    public FabItem speakerFab;

    /**
     * Request code that onActivityResult matches when the overlay permission screen returns; it is
     * static and not final, so every instance shares the same value.
     */
    public static int PERMISSION_REQUEST_CODE = 1234;
    /**
     * Assigned only in setPresenter or in the zoom-in branch of onCreate; most handlers
     * dereference it without a null check, so they must not run before one of those has happened.
     */
    public VideoChatPresenter videoChatPresenter;
    public TextView rechargeText;
    /**
     * Index into giftList of the gift picked in the grid; -1 means no pick, and sendGift refuses
     * to send in that state.
     */
    public int selectedGiftIndex = -1;
    /**
     * Page of the grid that showGiftSent refreshes after it lowers a gift's remaining number; -1
     * until a listener stores a page through setGiftCountOf.
     */
    public int currentGiftPage = -1;
    /**
     * Always set to 1 by sendGift before a send, so each tap sends a single gift.
     */
    public int giftCount;
    public List<GiftSystemBean> giftList = new ArrayList<>();
    public UserInfoResponse userInfo;
    public boolean rechargeClicked = false;
    public TimeCounter countdownTask;
    public int mCallType;
    public String mCid;
    public GiftPresenter callController;
    public Intent eventIntent;
    public VChatMsg chatMsg;
    /**
     * Timestamp of the newest gift push shown so far; showGiftSent ignores any push whose
     * timestamp is not strictly greater.
     */
    public long lastGiftTimestamp;
    /**
     * Queue of animation files; addGiftFile appends each file here even when it starts playing at
     * once.
     */
    public List<File> pendingGiftFiles = new ArrayList<>();
    public String otherUserId = "";
    public String otherHead = "";
    public String otherName = "";
    public String mUid = "";
    public String mName = "";
    public boolean isZoomIn = false;
    /**
     * Tracks whether callingActionLayout is shown, so a tap on the big video view can flip it.
     */
    public boolean callingActionVisible = true;
    public String[] levelNames;
    /**
     * True while the gift panel is slid up; the back key, the menu fab and the keyboard all check
     * it first.
     */
    public boolean giftPanelOpen = false;
    public boolean isFollowed = false;
    public SVipAdmissionView svipAdmissionView;
    public HeadsetReceiver headsetReceiver;
    /**
     * Window x and y of giftRootLayout, measured on the first isViewOnRightSide call and then
     * reused.
     */
    public int[] locations;

    public abstract int getLayoutResId();

    @Override
    public View getRootView() {
        // Returns no root view; the content comes from setContentView in onCreate.
        return null;
    }

    /**
     * Opens the report dialog, and a LoginResultListener bound to this activity handles the
     * result.
     */
    public final void clickReport() {
        DialogHelper.showReportDialog(this, new LoginResultListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result of the overlay permission request
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // The permission is checked again instead of trusting resultCode; if it is granted,
            // the presenter shrinks the call into its small overlay form.
            if (!PermissionUtils.canDrawOverlays(this)) {
                ToastUtils.showToast("Permission Denied by user.Please Check it in Settings");
            } else {
                videoChatPresenter.zoomOut();
            }
        }
    }


    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus changes are only logged; playback and capture are not altered.
        Logger.log("audio focus change");
    }

    @Override
    public void onBackPressed() {
        if (!giftPanelOpen && chatKeyboard.isKeyboardPopped()) {
            chatKeyboard.hideKeyboard();
            return;
        }
        if (!giftPanelOpen && chatKeyboard.isLayoutVisible()) {
            chatKeyboard.hideLayout();
            return;
        }
        if (giftPanelOpen) {
            setGiftPanelOpen(false);
        } else if (4 == UserManager.getManager().getUserStatus()) {
            if (videoChatPresenter.getElapsedSeconds() <= 10) {
                return;
            }
            showQuitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.fab_zoom_small:
                Analytics.getInstance().onEvent("video_chat_click_zoom_small");
                requestZoomPermission();
                break;
            case R.id.fab_audio_layout:
                // The presenter toggles first and the fab then shows the new state inverted: a
                // checked fab means the speaker or mic is off.
                videoChatPresenter.toggleSpeaker();
                audioFab.setChecked(!videoChatPresenter.isSpeakerOn());
                Analytics.getInstance().onEvent("video_chat_click_audio_" + videoChatPresenter.isSpeakerOn());
                break;
            case R.id.vl_small_view:
                Analytics.getInstance().onEvent("video_chat_click_small_view_exchange");
                switchSmallBigView();
                break;
            case R.id.fab_camera_layout:
                // After the toggle, updateCameraState both redraws the small preview and tells the
                // presenter the new camera state through notifyState.
                videoChatPresenter.toggleCamera();
                cameraFab.setChecked(!videoChatPresenter.isCameraOn());
                updateCameraState(videoChatPresenter.isCameraOn());
                Analytics.getInstance().onEvent("video_chat_click_" + videoChatPresenter.isCameraOn());
                break;
            case R.id.fab_follow_layout:
                // isFollowed only changes later, when showUserInfo, showConnecting or onCallEnded
                // run, so a quick double tap can send the same request twice.
                if (isFollowed) {
                    Analytics.getInstance().onEvent("video_chat_click_follow_false");
                    videoChatPresenter.unfollowUser();
                } else {
                    videoChatPresenter.followUser();
                    Analytics.getInstance().onEvent("video_chat_click_follow_true");
                }
                break;
            case R.id.fab_switch_camera_layout:
                videoChatPresenter.switchCamera();
                switchCameraFab.setChecked(!videoChatPresenter.isFrontCamera());
                Analytics.getInstance().onEvent("video_chat_click_front_camera_" + videoChatPresenter.isFrontCamera());
                break;
            case R.id.fab_speaker_layout:
                // Flips the built-in speaker, then reads it back, so the fab reflects what the
                // presenter really reports.
                videoChatPresenter.setSpeakerOn(!videoChatPresenter.isBuiltInSpeakerOn());
                speakerFab.setChecked(!videoChatPresenter.isBuiltInSpeakerOn());
                Analytics.getInstance().onEvent("video_chat_click_speaker_" + videoChatPresenter.isBuiltInSpeakerOn());
                break;
            case R.id.fab_menu_layout:
                // The fab menu cannot be opened while the gift panel is up; its offset is 0 dp
                // while open and 8 dp while closed.
                if (!giftPanelOpen) {
                    Analytics.getInstance().onEvent("video_chat_click_menu");
                    fabMenu.onClick();
                    fabMenu.setOffsetDp(fabMenu.isOpen() ? 0 : 8);
                }
                break;
            case R.id.fab_open_gift:
                Analytics.getInstance().onEvent("video_chat_click_open_gift");
                setGiftPanelOpen(!giftPanelOpen);
                break;
            case R.id.fab_open_msg:
                Analytics.getInstance().onEvent("video_chat_click_show_keyboard");
                showKeyboard();
                break;
            case R.id.vl_big_view:
                // A tap on the big view closes the gift panel unless the tap lands right of the
                // panel's left edge; otherwise, and only while the chat layout is hidden, it shows
                // or hides the calling action bar.
                if (giftPanelOpen && !isViewOnRightSide(view)) {
                    setGiftPanelOpen(false);
                } else if (!chatKeyboard.isLayoutVisible()) {
                    if (!callingActionVisible) {
                        callingActionVisible = true;
                        callingActionLayout.setVisibility(View.VISIBLE);
                    } else {
                        callingActionVisible = false;
                        callingActionLayout.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case R.id.tv_recharge:
                Analytics.getInstance().onEvent("video_chat_click_go_to_store");
                rechargeClicked = true;
                LoginManager.getInstance().toStore(this);
                break;
            case R.id.btn_gift_send:
                // sendGift returns true only when no gift is selected; either way nothing more
                // happens in this case.
                if (sendGift()) return;
                break;
            case R.id.btn_gift_retry:
                Analytics.getInstance().onEvent("video_chat_click_retry_download_gift");
                callController.loadGifts();
                break;
            case R.id.relative_gift_spinner_root:
                spinner.performClick();
                break;
            case R.id.fab_handup:
                Analytics.getInstance().onEvent("video_chat_click_hang");
                // Hang-up reason code 0 once the chat has started and 12 before, with "self_hang"
                // as the label; the same rule is used in showQuitDialog.
                videoChatPresenter.onUserHangup(true, true, videoChatPresenter.isChatStarted() ? 0 : 12, "self_hang");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // keep the screen on, show over the lock screen and block screenshots
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SECURE);
        // The window flags are added before super.onCreate so they already apply when the window
        // is first shown.
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this).keyboardEnable(true).init();
        // A user status of 1 is moved to 3 when the call screen opens; other statuses are left as
        // they are.
        if (UserManager.getManager().getUserStatus() == 1) {
            UserManager.getManager().setUserStatus(3);
        }
        Intent intent = getIntent();
        if (intent != null) {
            // The call description arrives as the serializable extra "info"; the peer id, peer
            // name, call id and call type are copied from it, and the local id and name come from
            // UserManager.
            chatMsg = (VChatMsg) intent.getSerializableExtra("info");
            otherUserId = chatMsg.aid;
            otherName = chatMsg.name;
            mUid = UserManager.getManager().getUserId();
            mName = UserManager.getManager().getUserName();
            isZoomIn = intent.getBooleanExtra("isZoomIn", false);
            mCid = chatMsg.cid;
            mCallType = chatMsg.type;
        }
        // The layout must be set, and both view groups found, before any presenter is attached,
        // because setPresenter and mCallType-based margins use those views.
        setContentView(getLayoutResId());
        initGiftViews();
        initLiveViews();
        // The coin balance text is shown only to the party that pays, as isSelfCaller decides.
        if (!isSelfCaller()) {
            hideCoinText();
        }

        if (isZoomIn) {
            // Zoom-in means coming back from the small overlay: the presenter kept in
            // InstanceHolder is reused and re-attached instead of starting a new call.
            videoChatPresenter = (InstanceHolder.get());
            if (videoChatPresenter != null) {
                videoChatPresenter.attachView(this);
                setPresenter(videoChatPresenter);
            }
        } else {//new video chat
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Defaults to true if AudioManager throws, so a new presenter then starts with the
            // speaker on.
            boolean isSpeakerOn = true;
            //get speaker system
            try {
                isSpeakerOn = audioManager.isSpeakerphoneOn();
            } catch (Throwable ignored) {
            }
            // The new presenter is created with this view but not stored here; the field is filled
            // later through setPresenter.
            new VideoChatPresenter2(this, new ChatApiImpl(),
                    mUid, otherName, otherUserId, mName, chatMsg, isSpeakerOn);
        }
        registerHeadsetReceiver();
        // Likewise, the gift presenter reaches this activity through setPresenter2, which then
        // loads the gift list.
        new GiftPresenterImpl(this, new GiftApiImpl());

        Logger.i("VideoChat", getClass().getSimpleName() + " onCreate");
        coinText.setText(String.valueOf(UserManager.getManager().getGold()));
        // The report button goes through ThrottledClickListener rather than onClick.
        ViewUtils.bindClick(findViewById(R.id.report), new ThrottledClickListener(this));
    }

    @Override
    public void onDestroy() {
        // The elapsed-time counter is cancelled and cleared first so it stops writing into
        // timeText after the views go away.
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        // The receiver is unregistered only if registerHeadsetReceiver created it, which happens
        // only on channel 1.
        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
        }
        videoChatPresenter.onDestroy();
        callController.onDestroy();
        // Cleared after onDestroy so later gift callbacks cannot reach the old gift presenter
        // through this field.
        callController = null;
        super.onDestroy();
    }

    /**
     * Delivered on the main thread; the intent is kept in eventIntent and then a click on the zoom
     * fab is simulated, which starts the overlay permission request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntentEvent event) {
        eventIntent = event.intent;
        zoomSmallFab.callOnClick();
    }

    public void startWarningAnim(View warningText) {
        // Slides the view in at once; animateSlideIn then slides it back out after a hold.
        animateSlideIn(warningText, 0L);
    }

    public void exitCallAfterWarning() {
        // Passes state 6 to the presenter after the low balance warning in showDuration.
        videoChatPresenter.notifyState(6);
    }

    @Override
    public void showLoading() {
        // Only writes a log line; no loading view is shown.
        Logger.i("VideoChat", "fetchUserInfoFailed");
    }


    public final void refreshVideoViews() {
        //camera view
        if (videoChatPresenter.isCameraOn()) {
            if (smallVideoView.isPublishing()) {
                smallVideoView.resumeStream();
                smallVideoView.setVisibility(View.VISIBLE);
            } else {
                closeCameraImage.setVisibility(View.GONE);
            }
        } else {
            if (smallVideoView.isPublishing()) {
                smallVideoView.clearPlayingView();
                smallVideoView.setVisibility(View.GONE);
            } else {
                closeCameraImage.setVisibility(View.VISIBLE);
            }
        }
        //video small
        if (videoChatPresenter.isVideoOn()) {
            if (!smallVideoView.isPublishing()) {
                smallVideoView.resumeStream();
                smallVideoView.setVisibility(View.VISIBLE);
            } else {
                closeCameraImage.setVisibility(View.GONE);
            }
        } else {
            // The camera-closed toast is shown only for call type 0, which initFabMenu treats as a
            // video call.
            if (mCallType == 0) {
                ToastUtils.showToast(getString(R.string.close_camera));
            }
            if (!smallVideoView.isPublishing()) {
                smallVideoView.clearPlayingView();
                smallVideoView.setVisibility(View.GONE);
            } else {
                closeCameraImage.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void showKeyboard() {
        // While the gift panel is open the tap does nothing; otherwise a second tap closes
        // whatever part of the keyboard is showing instead of opening it again.
        if (!giftPanelOpen) {
            //请求输入文字
            if (chatKeyboard.isKeyboardPopped()) {
                chatKeyboard.hideKeyboard();
                return;
            }
            if (chatKeyboard.isLayoutVisible()) {
                chatKeyboard.hideLayout();
                return;
            }
            chatKeyboard.setVisibility(View.VISIBLE);
            chatKeyboard.showLayout();
        }
    }

    public final void setMsgBottomMargin(int bottomMargin) {
        // The cast assumes msg_list sits in a RelativeLayout; setLayoutParams is needed for the
        // new margin to be laid out.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgList
                .getLayoutParams();
        lp.bottomMargin = bottomMargin;
        msgList.setLayoutParams(lp);
    }

    public void hideCoinText() {
        coinText.setVisibility(View.GONE);
    }

    @Override
    public void showSendProgress() {
        giftLoadingLayout.setVisibility(View.VISIBLE);
        giftSendLayout.setVisibility(View.INVISIBLE);
    }

    public void initMsgList() {
        // The adapter is built over the presenter's room message list, the same list that
        // showMessage, addPushMessage and showGiftAnimation append to.
        msgAdapter = new VideoChatMsgAdapter(videoChatPresenter.getRoomMsgs());
        msgList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        msgList.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dpToPx(8f)));
        msgAdapter.setTranslateListener(this);
        msgAdapter.openLoadAnimation(4);
        msgList.setAdapter(msgAdapter);
        // Index of the last item; -1 for an empty list, so the scroll is skipped, and the list is
        // hidden until the first message arrives.
        final int count = msgAdapter.getItemCount() - 1;
        if (count > -1) {
            msgList.scrollToPosition(count);
        }
        if (videoChatPresenter.getRoomMsgs().size() > 0) {
            msgList.setVisibility(View.VISIBLE);
        } else {
            msgList.setVisibility(View.GONE);
        }
    }


    @Override
    public void onCallEnded() {
        // Resets the follow fab to unfollowed at the end of a call.
        isFollowed = false;
        followFab.setChecked(false);
    }

    @Override
    public void showSendError(String errorText) {
        // Falls back to the generic send-failed text when the presenter gives an empty or null
        // message, then hides both the send bar and its progress.
        if (TextUtils.isEmpty(errorText)) {
            ToastUtils.showToast(getString(R.string.send_gift_failed));
        } else {
            ToastUtils.showToast(errorText);
        }
        hideGiftSendLayout();
        giftLoadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void showConnecting() {
        // Marks the peer as followed and checks the follow fab.
        isFollowed = true;
        followFab.setChecked(true);
    }

    public final void initChatKeyboard() {
        chatKeyboard.setKeyboardStyle(2);
        //过滤文字
        chatKeyboard.setEtFilters(new InputFilter[]{
                new InputFilter.LengthFilter(800)
        });
        chatKeyboard.setEtHint(R.string.chat_msg_edit_hint);
        chatKeyboard.hideLayout();
        chatKeyboard.setHideEditBar(true);
        // Keyboard events go to ChatKeyboardListener, which reaches this activity through the
        // static helpers at the end of the class.
        chatKeyboard.setOnChatKeyBoardListener(new ChatKeyboardListener(this));
    }

    public void setGiftPanelOpen(boolean open) {
        // Asking for the state the panel is already in does nothing, so a repeated close cannot
        // restart the slide.
        if (open == giftPanelOpen) return;
        if (open) {
            //open gift panel
            giftPanelOpen = true;
            // Opening slides the panel up by its own height over 500 ms; closing slides it back
            // down to 0 over 300 ms through animateTranslationFrom.
            animateTranslationY(giftRootLayout, 0, -giftRootLayout.getHeight());
        } else {
            giftPanelOpen = false;
            animateTranslationFrom(giftRootLayout, -giftRootLayout.getHeight(), 0);
        }
    }

    @Override
    public void showViewerCount(int viewerCount) {
        // The code is mapped to a toast: 0 shows stop_video, 5 shows a balance message worded for
        // the payer or for the peer, and 4, 6, 8 and 9 show a playback error; any other value
        // shows nothing.
        if (viewerCount == 0) {
            ToastUtils.showToast(getString(R.string.stop_video));
        } else if (viewerCount == 5) {
            if (isSelfCaller()) {
                ToastUtils.showToast(getString(R.string.videochat_gold_is_empty));
            } else {
                ToastUtils.showToast(getString(R.string.videochat_gold_is_empty_other));
            }

        } else if (viewerCount == 4
                || viewerCount == 8
                || viewerCount == 6
                || viewerCount == 9
        ) {
            ToastUtils.showToast(getString(R.string.playing_error));
        }
    }

    @Override
    public void hideLoading3() {
        // Hides both the gift list failure view and its loading view.
        giftFailureLayout.setVisibility(View.GONE);
        giftLoadingLayout2.setVisibility(View.GONE);
    }

    @Override
    public void showReconnecting() {
        // Ends the call with reason code 9 and the label "loginfailed".
        videoChatPresenter.onUserHangup(true, false, 9, "loginfailed");
    }

    public final void initGiftPager() {
        // The grid adapter gets giftList itself, so showGifts refills that list in place instead
        // of assigning a new one.
        recyclerView.setGridViewPagerDataAdapter(new GiftGridAdapter(this, giftList, 2, 4));
        recyclerView.addOnPageChangeListener(new GiftPageChangeListener(this));
    }

    public final void initGiftSpinner() {
        // The spinner choices come from a string array resource, shown through SpinnerItemAdapter.
        final String[] ods = getResources().getStringArray(
                R.array.cmrgift_nums_array);
        SpinnerItemAdapter sim = new SpinnerItemAdapter(this, this,
                R.layout.c65gift_spinner, ods);
        spinner.setAdapter(sim);
    }

    public final void scrollToLatestMsg() {
        // The last index is taken before notifyDataSetChanged; the scroll is wrapped in a try
        // because a failing smooth scroll is only printed, not allowed to crash the call.
        final int count = msgAdapter.getItemCount() - 1;
        msgAdapter.notifyDataSetChanged();
        if (count > -1) {
            try {
                msgList.getLayoutManager().smoothScrollToPosition(msgList, null, count);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void registerHeadsetReceiver() {
        // The headset receiver is used only on channel 1; on other channels plugging in a headset
        // does not switch the speaker here.
        if (chatMsg.channel == 1) {
            headsetReceiver = new HeadsetReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_HEADSET_PLUG);
            registerReceiver(headsetReceiver, filter);
        }
    }

    public final boolean sendGift() {
        // Returns true to mean no gift is selected and nothing was sent; false means a send or a
        // confirmation dialog was started.
        if (selectedGiftIndex == -1) {
            ToastUtils.showToastResIdOnMainThread(R.string.gift_select_tips);
            return true;
        }
        giftCount = 1;
        Analytics.getInstance().onEvent("video_chat_click_send_gift");
        // getGiftAt returns null for an index past the list end, and the bean is used without a
        // check.
        final GiftSystemBean bean = getGiftAt(selectedGiftIndex);
        // Female accounts confirm by gift name in a dialog, and GiftSendListener sends on confirm;
        // other accounts send at once, one gift to the peer with a final argument of 1.
        if (UserManager.getManager().isFemale()) {
            DialogHelper.showGiftConfirmDialog(this, bean.giftShowName, new GiftSendListener(this, bean));
        } else {
            callController.sendGift(bean, giftCount, otherUserId, 1);
        }

        return false;
    }

    public void requestZoomPermission() {
        // PermissionCallback receives this activity and the special permission result;
        // onActivityResult handles the return from the settings screen.
        PermissionUtils.requestSpecialPermission(this, new PermissionCallback(this));
    }

    @Override
    public void refreshBalance() {
        giftLoadingLayout2.setVisibility(View.GONE);
        giftLoadingLayout.setVisibility(View.GONE);
        hideGiftSendLayout();
        giftFailureLayout.setVisibility(View.GONE);
    }

    public void setCameraStatus(boolean isChecked) {
        // Tells the presenter the camera state: 4 for on, 5 for off.
        if (isChecked) {
            videoChatPresenter.notifyState(4);
        } else {
            videoChatPresenter.notifyState(5);
        }
    }

    public final void initFabMenu() {
        // The menu fab swaps to the close icon when checked; the other fabs show one label when
        // checked and another when not.
        FabItem.Builder builder = new FabItem.Builder(this);
        builder.setIconRes(R.drawable.czjic_fab_menu);
        builder.setCheckedIconRes(R.drawable.clic_fab_menu_close);
        builder.setViewId(R.id.fab_menu);

        FabItem fabMenuItem = builder.build();
        fabMenu = new FabMenu(fabMenuItem);

        // camera fab
        FabItem.Builder builder2 = new FabItem.Builder(this);
        builder2.setIconRes(R.drawable.c7xic_fab_camera_normal);
        builder2.setCheckedIconRes(R.drawable.coic_fab_camera_checked);
        builder2.setViewId(R.id.fab_camera_image);
        builder2.setTextViewId(R.id.fab_camera_text);
        builder2.setLabelOn(R.string.fab_camera_on);
        builder2.setLabelOff(R.string.fab_camera_off);
        cameraFab = builder2.build();
        // audio fab
        FabItem.Builder builder3 = new FabItem.Builder(this);
        builder3.setIconRes(R.drawable.cyic_fab_mic_normal);
        builder3.setCheckedIconRes(R.drawable.cgic_fab_mic_checked);
        builder3.setViewId(R.id.fab_audio_image);
        builder3.setTextViewId(R.id.fab_audio_text);
        builder3.setLabelOn(R.string.fab_audio_on);
        builder3.setLabelOff(R.string.fab_audio_off);
        audioFab = builder3.build();

        // switch camera
        FabItem.Builder builder4 = new FabItem.Builder(this);
        builder4.setIconRes(R.drawable.c3cic_fab_camera_front);
        builder4.setCheckedIconRes(R.drawable.c3cic_fab_camera_front);
        builder4.setViewId(R.id.fab_switch_camera_image);
        builder4.setTextViewId(R.id.fab_switch_camera_text);
        builder4.setLabelOn(R.string.switch_camera);
        // Switch camera uses the same icon and label for both states.
        builder4.setLabelOff(R.string.switch_camera);
        switchCameraFab = builder4.build();

        // follow fab
        FabItem.Builder builder5 = new FabItem.Builder(this);
        builder5.setViewId(R.id.fab_follow_image);
        builder5.setTextViewId(R.id.fab_follow_text);
        builder5.setCheckedIconRes(R.drawable.cojic_fab_follow_checked);
        builder5.setIconRes(R.drawable.cb5ic_fab_follow_normal);
        builder5.setLabelOff(R.string.fab_follow);
        builder5.setLabelOn(R.string.fab_unfollow);

        followFab = builder5.build();

        // speaker fab
        FabItem.Builder builder6 = new FabItem.Builder(this);
        builder6.setIconRes(R.drawable.cric_fab_speaker_normal);
        builder6.setCheckedIconRes(R.drawable.cysic_fab_speaker_checked);
        builder6.setViewId(R.id.fab_speaker_image);
        builder6.setTextViewId(R.id.fab_speaker_text);
        builder6.setLabelOn(R.string.fab_switch_speaker_on);
        builder6.setLabelOff(R.string.fab_switch_specker_off);
        speakerFab = builder6.build();

        // Audio and follow fabs are added for every call; video calls add the camera and switch
        // camera fabs, while voice calls add only the speaker fab.
        fabMenu.add(audioFab);
        fabMenu.add(followFab);
        if (mCallType == 0) {
            //is video chat
            fabMenu.add(cameraFab);
            fabMenu.add(switchCameraFab);
            findViewById(R.id.fab_camera_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.fab_switch_camera_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.fab_speaker_layout).setVisibility(View.GONE);
            findViewById(R.id.fab_switch_camera_layout).setOnClickListener(this);
            findViewById(R.id.fab_camera_layout).setOnClickListener(this);
        } else {
            //voice call
            fabMenu.add(speakerFab);
            findViewById(R.id.fab_switch_camera_layout).setVisibility(View.GONE);
            findViewById(R.id.fab_camera_layout).setVisibility(View.GONE);
            findViewById(R.id.fab_speaker_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.fab_speaker_layout).setOnClickListener(this);
        }
        // Starts at the closed offset of 8 dp, which onClick switches to 0 dp while the menu is
        // open.
        fabMenu.setOffsetDp(8);
        findViewById(R.id.fab_menu_layout).setOnClickListener(this);
        findViewById(R.id.fab_audio_layout).setOnClickListener(this);
        findViewById(R.id.fab_follow_layout).setOnClickListener(this);
    }

    public GiftSystemBean getGiftAt(int position) {
        // Returns null for a null list or an index at or past the size; a negative index still
        // reaches giftList.get.
        if (giftList != null && position < giftList.size()) {
            return giftList.get(position);
        }
        return null;
    }

    public final void hideGiftSendLayout() {
        giftSendLayout.setVisibility(View.GONE);
    }

    @Override
    public void showBusy() {
        // Ends the call with reason code 5 and the label "self_not_enough_card".
        videoChatPresenter.onUserHangup(true, false, 5, "self_not_enough_card");
    }

    public final void initPageIndicator(int length) {
        giftPageIndicator.setIndicatorVisible(true);
        // One marker per page, with the first active. A single page hides the indicator, and zero
        // pages leave it visible with no markers.
        ArrayList<PageIndicator.Marker> markers = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            markers.add(new PageIndicator.Marker());
        }
        giftPageIndicator.setMarkers(markers, true, true);
        giftPageIndicator.setActiveMarker(0);
        giftPageIndicator.setVisibility(length == 1 ? View.GONE : View.VISIBLE);
    }

    public final void showQuitDialog() {
        DataLoader.Builder dialogBuilder = new DataLoader.Builder(this);
        dialogBuilder.setMessage(R.string.do_you_quit);
        dialogBuilder.setPositiveButton(android.R.string.yes);
        dialogBuilder.setNegativeButton(android.R.string.no);
        // Confirming uses the same reason rule as the hang-up fab (0 after start, 12 before) but
        // the label "self_back"; No just closes the dialog.
        dialogBuilder.setPositiveListener((dialog, which) -> videoChatPresenter.onUserHangup(true, true, videoChatPresenter.isChatStarted() ? 0 : 12, "self_back"));
        dialogBuilder.show();
    }

    public final void updateCameraState(boolean on) {
        // Draws the small preview for the given state, as the first pass of refreshVideoViews
        // does, and then reports that state to the presenter.
        if (on) {
            if (smallVideoView.isPublishing()) {
                smallVideoView.resumeStream();
                smallVideoView.setVisibility(View.VISIBLE);
            } else {
                closeCameraImage.setVisibility(View.GONE);
            }
        } else {
            if (smallVideoView.isPublishing()) {
                smallVideoView.clearPlayingView();
                smallVideoView.setVisibility(View.GONE);
            } else {
                closeCameraImage.setVisibility(View.VISIBLE);
            }
        }
        setCameraStatus(on);
    }

    public final void switchSmallBigView() {
        // Swapping only happens for call type 0; the views are redrawn afterwards because the
        // streams have changed places.
        if (mCallType == 0) {
            smallVideoView.swapStreams(bigVideoView);
            refreshVideoViews();
        }
    }

    public boolean isSelfCaller() {
        // fromType 1 keeps the stored isSelfCaller flag, fromType 2 inverts it, and any other
        // value counts as the local user being the caller.
        if (chatMsg.fromType == 1) {
            return chatMsg.isSelfCaller;
        } else if (chatMsg.fromType == 2) {
            return !chatMsg.isSelfCaller;
        }
        return true;
    }

    @Override
    public void showVideoStarted() {
        // The zoom fab, hidden in initLiveViews, appears only for call type 0, while the hang-up
        // fab appears for every call.
        if (mCallType == 0) {
            zoomSmallFab.setVisibility(View.VISIBLE);
        }
        handUpFab.setVisibility(View.VISIBLE);
    }

    /**
     * Releases both video views and closes the screen; a subclass overriding it must call super or
     * the streams stay bound.
     */
    @CallSuper
    @Override
    public void hideLoading() {
        Logger.i("VideoChat", "destroyView");
        smallVideoView.release();
        bigVideoView.release();
        finish();
    }

    @Override
    public void showLoadError(String message) {
        giftFailureLayout.setVisibility(View.VISIBLE);
        giftLoadingLayout2.setVisibility(View.GONE);
    }

    public final void playGiftAnimation(File gift) {
        // Does nothing once the activity is destroyed, for a null or missing file, or while
        // another animation is still visible.
        if (!isDestroyed() && gift != null && gift.exists()) {
            if (giftAnimView.getVisibility() == View.VISIBLE) {
                return;
            }
            // Resource 0 clears the previous frame before the new file is loaded; the file plays
            // once, and AnimationFinishListener gets the activity for when it ends.
            giftAnimView.setImageResource(0);
            giftAnimView.setLoopCount(1);
            giftAnimView.setImageURI(Uri.fromFile(gift));
            giftAnimView.setOnFinishedListener(new AnimationFinishListener(this));
            giftAnimView.setVisibility(View.VISIBLE);
        }
    }

    public final void addGiftFile(File gifFile) {
        // Every file is queued; it starts at once only when no animation is on screen.
        pendingGiftFiles.add(gifFile);
        if (giftAnimView.getVisibility() != View.VISIBLE) {
            playGiftAnimation(gifFile);
        }
    }

    @Override
    public void showGiftSent(ReceiveGiftPushModel model) {
        // The selected gift's remaining number drops by one and its page is redrawn; once that
        // number is 0 the push's beans value goes to addGold instead.
        videoChatPresenter.fillGiftPush(model);
        final GiftSystemBean bean = getGiftAt(selectedGiftIndex);
        int num = bean.number;
        if (num > 0) {
            bean.number = num - 1;
            recyclerView.notifyPageDataChanged(currentGiftPage);
        } else {
            videoChatPresenter.addGold(model.beans);
        }
        // For example, with lastGiftTimestamp 1000 a push stamped 1000 is ignored and one stamped
        // 1001 is shown. The push is filled with the local head, the local name and the peer name
        // before it is logged and shown.
        if (model.timestamp > lastGiftTimestamp) {
            model.head = UserManager.getManager().getHeadUrl();
            model.sendName = mName;
            model.receiveName = otherName;
            Logger.json("Gift", GsonUtils.toJson(model));
            showGiftAnimation(true, model);
            lastGiftTimestamp = model.timestamp;
        }
    }

    @Override
    public void showError(int tcode, String roomId) {
        // On channel 1 each connection change is logged, and only tcode 5 ends the call; on any
        // other channel every change ends the call with reason code 6 and "disconnect".
        if (videoChatPresenter.getChannel() == 1) {
            HashMap<String, String> attributes = new HashMap<>();
            attributes.put("otherUid", videoChatPresenter.getOtherUserId());
            attributes.put("cid", videoChatPresenter.getCid());
            attributes.put("state", "" + tcode);
            attributes.put("reason", roomId);
            attributes.put("channel", "agora");
            Analytics.getInstance().onEvent("video_chat_connect_change", attributes);

            if (tcode == 5) {
                videoChatPresenter.onUserHangup(true, false, 6, "disconnect");
            }
        } else {
            HashMap<String, String> attributes = new HashMap<>();
            attributes.put("cid", videoChatPresenter.getCid());
            attributes.put("otherUid", videoChatPresenter.getOtherUserId());
            attributes.put("errorCode", tcode + "");
            attributes.put("roomId", roomId);
            attributes.put("channel", "zego");
            Analytics.getInstance().onEvent("video_chat_connect_change", attributes);
            videoChatPresenter.onUserHangup(true, false, 6, "disconnect");
        }
    }

    @Override
    public void showLoading2() {
        // Shows the gift list loading view and hides the failure view.
        giftFailureLayout.setVisibility(View.GONE);
        giftLoadingLayout2.setVisibility(View.VISIBLE);
    }

    public void showGiftAnimation2(boolean shine, ReceiveGiftPushModel model) {
        // The shine flag chooses whose avatar is shown: the local user's id, gender and head URL,
        // or the peer's id and the push's head. The peer gender falls back to 0 until showUserInfo
        // has stored userInfo.
        if (model == null) {
            return;
        }
        // When the gift's own files are cached, digit images come from its PNGs; otherwise they
        // come from bundled asset URIs with a different disk cache strategy (1 cached, 3
        // otherwise).
        boolean hasGiftCache = GiftFileUtils.isGiftCached(model.giftid);

        ImageRequest.Builder headBuilder = new ImageRequest.Builder();
        headBuilder.circleCrop();
        String userId;
        int gender;
        if (shine) {
            userId = UserManager.getManager().getUserId();
            gender = UserManager.getManager().getGender();
        } else {
            userId = otherUserId;
            gender = userInfo == null ? 0 : userInfo.gender;
        }
        headBuilder.placeholder(UserManager.getDefaultHeader(userId, gender));
        headBuilder.imageView(giftHeadImage);
        headBuilder.url(shine ? UserManager.getManager().getHeadUrl() : model.head);
        ImageLoaderHolder.getInstance().load(this, headBuilder.build());

        ImageRequest.Builder iconBuilder = new ImageRequest.Builder();
        iconBuilder.circleCrop();
        iconBuilder.placeholder(R.drawable.cngift_default);
        iconBuilder.imageView(giftIconImage);
        iconBuilder.url(model.gicon);
        iconBuilder.skipMemoryCache(true);
        iconBuilder.diskCacheStrategy(1);
        ImageLoaderHolder.getInstance().load(this, iconBuilder.build());

        ImageRequest.Builder numberBuilder = new ImageRequest.Builder();
        // Loads image 10 the same way as the digits into BitmapLoadCallback, then showGiftCount
        // fills the three digit slots.
        numberBuilder.url(hasGiftCache ? GiftFileUtils.pngPath(model.giftid, 10) : GiftFileUtils.numsAssetUri(10));
        numberBuilder.asBitmap();
        numberBuilder.skipMemoryCache(hasGiftCache);
        numberBuilder.diskCacheStrategy(hasGiftCache ? 1 : 3);
        numberBuilder.target(new BitmapLoadCallback(this));
        ImageLoaderHolder.getInstance().load(this, numberBuilder.build());
        showGiftCount(model.number, model.giftid, hasGiftCache);

        // If the local user sent the gift, the text reads as sent to the receiver's name;
        // otherwise it reads as received from the sender's name.
        giftDescText.setText(TextUtils.equals(model.sendId, UserManager.getManager().getUserId()) ? R.string.send_to : R.string.send_out);
        giftSenderNameText.setText(TextUtils.equals(model.sendId, UserManager.getManager().getUserId()) ? model.receiveName : model.sendName);
        final AnimatorSet animatorSet = new AnimatorSet();
        // The repeat argument is 0 for one gift and number - 1 otherwise, e.g. 4 for five gifts,
        // so the count pulses once per gift between scale 1 and 1.8.
        Animator scaleXAnim = AnimatorUtils.animateProperty(numberAnimNumsRoot, "scaleX", 150L, model.number == 1 ? 0 : model.number - 1, new float[]{1f, 1.8f});
        scaleXAnim.addListener(new GiftRepeatAnimatorListener(this, model, hasGiftCache));
        Animator scaleYAnim = AnimatorUtils.animateProperty(numberAnimNumsRoot, "scaleY", 150L, model.number == 1 ? 0 : model.number - 1, new float[]{1f, 1.8f});
        scaleYAnim.addListener(new GiftNumberAnimatorListener(this));
        animatorSet.addListener(new GiftEndAnimatorListener(this, model));
        // The banner first slides in over 1000 ms from one width off screen, left or right by
        // DeviceInfo.isArabic(). Then the scale pulses run together. After them the banner slides
        // off the screen, fades out, and the head image moves by its own width.
        final Animator inAnim = AnimatorUtils.animateTranslationX(numberAnimRoot, 1000L, new float[]{DeviceInfo.isArabic() ? numberAnimRoot.getMeasuredWidth() : -numberAnimRoot.getMeasuredWidth(), 0f});
        animatorSet.play(scaleXAnim).with(scaleYAnim)
                .after(inAnim)
                .before(AnimatorUtils.createTranslationX(numberAnimRoot, 300L, 1200L, 0f, DeviceInfo.isArabic() ? -DisplayUtils.getScreenWidth() : DisplayUtils.getScreenWidth()))
                .before(AnimatorUtils.animateAlpha(numberAnimRoot, 300L, 1200L, new float[]{1f, 0f}))
                .before(AnimatorUtils.createTranslationX(numberAnimRoot, 200L, 1000L, 0f, DeviceInfo.isArabic() ? giftHeadImage.getMeasuredWidth() : -giftHeadImage.getMeasuredWidth()));

        animatorSet.start();
    }


    @Override
    public void setPresenter(VideoChatPresenter presenter) {
        // The fabs show the presenter's state inverted (checked means off), the message list is
        // bound to its room messages, and the zoom and hang-up fabs appear.
        videoChatPresenter = presenter;
        audioFab.setChecked(!videoChatPresenter.isSpeakerOn());
        cameraFab.setChecked(!videoChatPresenter.isCameraOn());
        switchCameraFab.setChecked(!videoChatPresenter.isFrontCamera());
        initMsgList();
        showVideoStarted();
        // A fresh call fetches the peer's profile when the peer id is known, starts the elapsed
        // time counter on timeText, slides in the first warning, and schedules the second warning
        // 10 seconds later.
        if (!isZoomIn) {
            if (!TextUtils.isEmpty(otherUserId)) {
                videoChatPresenter.fetchUserInfo();
            }
            final TimeCounter.Builder builder = TimeCounter.builder(timeText);
            builder.autoStart();
            countdownTask = builder.build();
            startWarningAnim(warningText4);
            // show the second warning after ten seconds
            videoChatPresenter.addDisposable(io.reactivex.Observable.timer(10L, TimeUnit.SECONDS)
                    .compose(RxSchedulers.schedulers())
                    .subscribe(data -> {
                        startWarningAnim(warningText);
                    }));
            // For call type 1 the video views and zoom fab are hidden, and the closed-camera image
            // reflects the camera flag.
            if (mCallType == 1) {
                //hide all video view
                zoomSmallFab.setVisibility(View.GONE);
                smallVideoView.setVisibility(View.GONE);
                updateCameraState(videoChatPresenter.isCameraOn());
            }
        } else {
            //bind zoomin view
            videoChatPresenter.bindPublishView(smallVideoView);
            videoChatPresenter.bindPlayView(bigVideoView);
            //hide all video view
            if (mCallType == 1) {
                smallVideoView.setVisibility(View.GONE);
                zoomSmallFab.setVisibility(View.GONE);
            }
            videoChatPresenter.refreshView();
            updateCameraState(videoChatPresenter.isCameraOn());
        }
    }

    /**
     * @param shine true for a gift sent by the current user
     * @param model
     */

    @Override
    public void showGiftAnimation(boolean shine, final ReceiveGiftPushModel model) {
        // Records the gift in the chat list: type 1 and the local head when sent, type 2 and the
        // peer head when received. The name falls back to gname when giftShowName is empty.
        final RoomMsgItem item = new RoomMsgItem();
        item.setItemType(shine ? 1 : 2);
        item.setHead(shine ? UserManager.getManager().getHeadUrl() : videoChatPresenter.getHeadUrl());
        final String name = TextUtils.isEmpty(model.giftShowName) ? model.gname : model.giftShowName;
        item.setGname(name);
        item.setGicon(model.gicon);
        item.setTimestamp(model.timestamp);
        // The format gets the gift name and the number sent, e.g. a name and 3.
        item.setContent(String.format(getString(shine ? R.string.room_send_gift : R.string.room_recv_gift), name, model.number));
        // Added straight to the presenter's list, which the message adapter also shows; the list
        // then scrolls to the last index before the banner starts.
        videoChatPresenter.getRoomMsgs().add(item);
        if (videoChatPresenter.getRoomMsgs().size() > 0) {
            msgList.setVisibility(View.VISIBLE);
        }
        final int count = msgAdapter.getItemCount() - 1;
        if (count > -1) {
            msgList.scrollToPosition(count);
        }
        showGiftAnimation2(shine, model);
    }

    public void animateTranslationY(View target, int from, int to) {
        // Panel opening slide: 500 ms on translationY.
        ObjectAnimator anim = ObjectAnimator.ofFloat(target, "translationY", from, to);
        anim.setDuration(500);
        anim.start();
    }

    @Override
    public void showMessage(boolean shine, String errorText) {
        // Adds a text line (message type 1) as the local user or the peer, depending on shine, and
        // reveals and scrolls the list as showGiftAnimation does.
        final RoomMsgItem item = new RoomMsgItem();
        item.setItemType(shine ? 1 : 2);
        item.setHead(shine ? UserManager.getManager().getHeadUrl() : videoChatPresenter.getHeadUrl());
        item.setMsgType(1);
        item.setContent(errorText);
        videoChatPresenter.getRoomMsgs().add(item);
        if (videoChatPresenter.getRoomMsgs().size() > 0) {
            msgList.setVisibility(View.VISIBLE);
        }

        final int count = msgAdapter.getItemCount() - 1;
        if (count > -1) {
            msgList.scrollToPosition(count);
        }
    }


    @Override
    public void updateGiftStatus(boolean canUse, int validTime, int pos) {
        // Resets all gift status views first; a position past the list end or a null entry then
        // stops without changes.
        refreshBalance();
        if (pos > giftList.size() - 1) {
            return;
        }
        GiftSystemBean bean = giftList.get(pos);
        if (bean == null) {
            return;
        }
        // Status 2 when the gift can be used, 1 otherwise.
        if (canUse) {
            bean.status = 2;
        } else {
            bean.status = 1;
            giftLoadingLayout2.setVisibility(View.GONE);
            giftLoadingLayout.setVisibility(View.GONE);
            hideGiftSendLayout();
            giftFailureLayout.setVisibility(View.GONE);
        }
        // pos / 8 gives the grid page, so it assumes eight gifts per page, e.g. position 13
        // redraws page 1.
        recyclerView.notifyPageDataChanged(pos / 8);
    }

    @Override
    public void addPushMessage(ReceivedSingleChatMessage message) {
        // Messages pushed from the peer are added as type 2 text lines stamped with the push
        // timestamp.
        final RoomMsgItem item = new RoomMsgItem();
        item.setItemType(2);
        item.setHead(videoChatPresenter.getHeadUrl());
        item.setMsgType(1);
        item.setTimestamp(message.timestamp);
        item.setContent(message.msg);
        videoChatPresenter.getRoomMsgs().add(item);
        if (videoChatPresenter.getRoomMsgs().size() > 0) {
            msgList.setVisibility(View.VISIBLE);
        }

        final int count = msgAdapter.getItemCount() - 1;
        if (count > -1) {
            msgList.scrollToPosition(count);
        }
    }

    @Override
    public void setPresenter2(GiftPresenter presenter) {
        // Stores the gift presenter and loads the gift list at once; showGifts or showLoadError
        // reports the result.
        callController = presenter;
        callController.loadGifts();
    }

    @Override
    public void showGifts(GiftSystemResponse model) {
        // Clears and refills the same list object that initGiftPager handed to the grid adapter.
        if (giftList.size() > 0) {
            giftList.clear();
        }
        giftList.addAll(model.list);
        refreshGiftPager(giftList, model.gold);
    }

    public void refreshGiftPager(List<GiftSystemBean> data, int gold) {
        // The page count is read after the grid redraws; the balance goes to both the presenter
        // and the "golds" preference.
        recyclerView.notifyDataSetChanged();
        //show indicator
        final int pageCount = recyclerView.getPageCount();
        initPageIndicator(pageCount);
        videoChatPresenter.setGold(gold);
        PrefsUtils.putInt2("golds", gold);
    }

    public final void showGiftCount(int count, int gid, boolean hasGiftCache) {
        // Splits the count into ones, tens and hundreds; counts of zero or below draw nothing.
        if (count <= 0) {
            return;
        }
        int mod = count % 10;
        int data1 = (count / 10) % 10;
        int egg = (count / 100) % 10;
        // The hundreds slot shows above 99 and the tens slot above 9. For 105: hundreds 1, tens 0
        // (drawn because hundreds is non-zero), ones 5. For 10: tens 1, ones 0. For 7 only the
        // ones slot loads.
        giftNumber1Image.setVisibility(count > 99 ? View.VISIBLE : View.GONE);
        giftNumber2Image.setVisibility(count > 9 ? View.VISIBLE : View.GONE);

        if (egg != 0) {
            showGiftDigit(hasGiftCache, gid, egg, giftNumber1Image);
        }
        if (data1 != 0 || egg != 0) {
            showGiftDigit(hasGiftCache, gid, data1, giftNumber2Image);
        }
        if (mod != 0 || data1 != 0 || egg != 0) {
            showGiftDigit(hasGiftCache, gid, mod, giftNumber3Image);
        }
    }

    public final void showGiftDigit(boolean hasGiftCache, int gid, int digit, ImageView view) {
        // Skipped after destroy because the image loader needs a live activity; each digit is
        // loaded into its slot through ProxyImageTarget.
        if (isDestroyed()) return;
        ImageRequest.Builder digitBuilder = new ImageRequest.Builder();
        digitBuilder.url(hasGiftCache ? GiftFileUtils.pngPath(gid, digit) : GiftFileUtils.numsAssetUri(digit));
        digitBuilder.asBitmap();
        digitBuilder.skipMemoryCache(hasGiftCache);
        digitBuilder.diskCacheStrategy(hasGiftCache ? 1 : 3);
        digitBuilder.target(new ProxyImageTarget(BaseVideoChatActivity.this, view));
        ImageLoaderHolder.getInstance().load(BaseVideoChatActivity.this, digitBuilder.build());
    }


    @Override
    public void showUserInfo(final UserInfoResponse info) {
        // A null profile is ignored; otherwise the peer head, the profile and the adapter's user
        // info are updated before the views.
        if (info == null) {
            return;
        }
        otherHead = info.head;
        userInfo = info;
        msgAdapter.setUserInfo(info);

        //liveHeadImage
        ImageRequest.Builder headBuilder = new ImageRequest.Builder();
        headBuilder.url(info.head);
        headBuilder.placeholder(UserManager.getDefaultHeader(info.aid, info.gender));
        headBuilder.diskCacheStrategy(3);
        headBuilder.imageView(liveHeadImage);
        ImageLoaderHolder.getInstance().load(BaseVideoChatActivity.this, headBuilder.build());

        liveNameText.setText(info.name);
        // The follow state comes from the profile, where 1 means followed.
        isFollowed = info.isFollowed == 1;
        followFab.setChecked(isFollowed);
        liveIdText.setText(getString(R.string.homepage_id) + info.rid);
        // free svip logic
        if (!isZoomIn && ((UserManager.getManager().isVip() && UserManager.getManager().getVipLevel() == 2
                && !UserManager.getManager().isFemale() && info.gender == 2)
                || (UserManager.getManager().isFemale() && info.isVip && info.vipLevel == 2))) {
            ViewUtils.setVisibility(svipAdmissionView, View.VISIBLE);
            svipAdmissionView.setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0);
            videoChatPresenter.addDisposable(CountdownObservable.countdown(1000L)
                    .subscribe(new VipHeaderUpdater(this, info)));
        }

        // The level names load from resources on first use only.
        if (levelNames == null) {
            levelNames = getResources().getStringArray(R.array.level_array);
        }
        boolean isVIP = UserManager.getManager().isVip()
                && UserManager.getManager().getVipLevel() == 2
                && info.gender == 2;

        // anchorLevel is 1-based: a level of 3 shows levelNames[2]. Levels below 1 or above the
        // array length hide the label.
        if (isVIP && info.anchorLevel <= levelNames.length && (info.anchorLevel - 1) >= 0) {//绑定主播等级
            ViewUtils.setVisibility(findViewById(R.id.levelTv), View.VISIBLE);
            String level = levelNames[info.anchorLevel - 1];
            ViewUtils.setText((TextView) findViewById(R.id.levelTv), level);
        } else {
            ViewUtils.setVisibility(findViewById(R.id.levelTv), View.GONE);
        }
    }

    @Override
    public void showNetworkQuality(int quality, int pushQuality, int pullQuality) {
        // A network quality report ends the call, with quality as the reason code and the push and
        // pull values in the label.
        videoChatPresenter.onUserHangup(true, false, quality, "stream_push_" + pushQuality + "+pull_" + pullQuality);
    }

    public void initLiveViews() {
        // This runs after onCreate has read mCallType, which the message list margin depends on.
        liveInfoLayout = (RelativeLayout) findViewById(R.id.rl_live_info);
        liveNameText = (TextView) findViewById(R.id.txt_live_name);
        callingActionLayout = findViewById(R.id.calling_action_layout);
        timeText = (TextView) findViewById(R.id.txt_time);
        zoomSmallFab = (ImageView) findViewById(R.id.fab_zoom_small);
        // Kept invisible until showVideoStarted shows it for video calls.
        zoomSmallFab.setVisibility(View.INVISIBLE);
        warningText = (TextView) findViewById(R.id.txt_live_warning2);
        warningText3 = findViewById(R.id.txt_live_warning3);
        warningText4 = findViewById(R.id.txt_live_warning4);
        handUpFab = (ImageView) findViewById(R.id.fab_handup);
        msgList = (RecyclerView) findViewById(R.id.msg_list);
        if (msgList != null) {
            if (msgList.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) msgList.getLayoutParams();
                // Call type 0 gets a 114 dp end margin and type 1 a 16 dp margin; other types keep
                // the layout's margin.
                if (mCallType == 0) {
                    params.setMarginEnd(DisplayUtils.dpToPx(114f));
                } else if (mCallType == 1) {
                    params.setMarginEnd(DisplayUtils.dpToPx(16f));
                }
                msgList.setLayoutParams(params);
            }

        }
        liveHeadImage = (CircleImageView) findViewById(R.id.live_head);
        liveIdText = (TextView) findViewById(R.id.txt_live_id);
        coinText = (TextView) findViewById(R.id.txt_coin);
        openMsgFab = (ImageView) findViewById(R.id.fab_open_msg);
        giftAnimView = (AnimatedImageView) findViewById(R.id.webp_animator_view);
        chatKeyboard = (ChatKeyboardLayout) findViewById(R.id.xkb_chat);
        handUpFab.setOnClickListener(this);
        openMsgFab.setOnClickListener(this);
        warningText3.setOnClickCallBack(this);
        zoomSmallFab.setOnClickListener(this);
        // The keyboard and fab menu are set up here because both need the views found above.
        initChatKeyboard();
        initFabMenu();
        bigVideoView = (VideoLiveView) findViewById(R.id.vl_big_view);
        smallVideoView = (VideoLiveView) findViewById(R.id.vl_small_view);
        smallVideoView.setOnClickListener(this);
        bigVideoView.setOnClickListener(this);
        closeCameraImage = (ImageView) findViewById(R.id.close_camera_layout);
    }

    public boolean isViewOnRightSide(View view) {
        // The window location is measured once and never refreshed, so it reflects where the panel
        // was on the first tap.
        if (locations == null) {
            locations = new int[2];
            giftRootLayout.getLocationInWindow(locations);
        }
        // Compares the tapped view's x within its parent against the panel's window x.
        return view.getX() > locations[0];
    }

    @Override
    public void setMicMuted(boolean mute) {
        // The text depends on mute: false gives the text for the local user, true the text for the
        // peer. Recharge is set as the link text that onClick() handles.
        if (!mute) {
            warningText3.setText(getString(R.string.videochat_gold_not_enough));
        } else {
            warningText3.setText(getString(R.string.videochat_gold_not_enough_other));
        }
        warningText3.setDefaultTextValue(getString(R.string.recharge));
        // If the second warning is still on screen, this one waits 5 s longer so the two slides do
        // not overlap.
        if (warningText.isShown()) {
            animateSlideIn(warningText3, 5000L);
        } else {
            startWarningAnim(warningText3);
        }
    }

    @Override
    public void setCameraEnabled(boolean enable) {
        // Same rules as the video pass of refreshVideoViews, for the given flag.
        if (enable) {
            if (!smallVideoView.isPublishing()) {
                smallVideoView.resumeStream();
                smallVideoView.setVisibility(View.VISIBLE);
            } else {
                closeCameraImage.setVisibility(View.GONE);
            }
        } else {
            if (mCallType == 0) {
                ToastUtils.showToast(getString(R.string.close_camera));
            }
            if (!smallVideoView.isPublishing()) {
                smallVideoView.clearPlayingView();
                smallVideoView.setVisibility(View.GONE);
            } else {
                closeCameraImage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showDuration(int leftTime, int costPerMin) {
        // A negative balance ends the call at once with reason code 5 and "self_not_enough".
        if (leftTime < 0) {
            videoChatPresenter.onUserHangup(true, false, 5, "self_not_enough");
            return;
        }
        // The payer is warned once the balance is no more than one minute's cost, e.g. 30 left at
        // 30 per minute; a cost of 0 never warns.
        if (isSelfCaller() && leftTime <= costPerMin && costPerMin != 0) {
            setMicMuted(false);
            exitCallAfterWarning();
        }
        // Locale.US keeps the digits Western whatever the device locale.
        String broadCastText = String.format(Locale.US, getString(R.string.left_diamonds_min), leftTime, costPerMin);
        coinText.setText(broadCastText);
        coinCountText.setText(String.valueOf(leftTime));
    }

    @Override
    public void showTranslation(TranslateTextResponse response) {
        // Ignored until initMsgList has created the adapter.
        if (msgAdapter != null) {
            msgAdapter.applyTranslateResult(false, response);
        }
    }

    @Override
    public void removeMessage(String timestamp) {
        //仅移除虚拟翻译中标志
        if (msgAdapter != null) {
            // Empty translation fields with the remove flag set.
            msgAdapter.applyTranslateResult(true, new TranslateTextResponse(timestamp, "", ""));
        }
    }

    public void initGiftViews() {
        // All views are looked up before initGiftSpinner and initGiftPager, which need the spinner
        // and the grid.
        numberAnimRoot = findViewById(R.id.relative_number_anim_root);
        numberAnimNumsRoot = findViewById(R.id.linear_number_anim_nums_root);
        giftSenderNameText = findViewById(R.id.txt_number_anim_sendname);
        giftHeadImage = findViewById(R.id.img_number_anim_head);
        giftNumber1Image = findViewById(R.id.img_number_anim_nums1);
        giftNumber2Image = findViewById(R.id.img_number_anim_nums2);
        giftNumber3Image = findViewById(R.id.img_number_anim_nums3);
        giftIconImage = findViewById(R.id.img_number_anim_icon);
        giftNumberXImage = findViewById(R.id.img_number_anim_numsx);
        giftDescText = findViewById(R.id.gift_desc);
        openGiftFab = findViewById(R.id.fab_open_gift);
        openGiftFab.setOnClickListener(this);
        giftRootLayout = findViewById(R.id.frame_videochat_gift_root);
        // Colours and visibility are changed on the shared gift layout for this screen.
        ViewUtils.setBackgroundColorRes(findViewById(R.id.gift_root), R.color.cy5black_alph_99);
        ViewUtils.setBackgroundColorRes(findViewById(R.id.tv_recharge), R.color.transparent);
        ViewUtils.setVisibility(findViewById(R.id.gift_divider), View.GONE);
        ViewUtils.setTextColor((TextView) findViewById(R.id.txt_gift_coins), ContextCompat.getColor(this, R.color.cbwhite));
        //gift
        spinner = (Spinner) findViewById(R.id.spinner_gift);
        recyclerView = (GridViewPager) findViewById(R.id.recyclerview_gift);
        sendGiftButton = (Button) findViewById(R.id.btn_gift_send);
        giftSpinnerRoot = (RelativeLayout) findViewById(R.id.relative_gift_spinner_root);
        giftPageIndicator = (PageIndicator) findViewById(R.id.indicator_gift);
        coinCountText = (TextView) findViewById(R.id.txt_gift_coins);
        giftLoadingLayout = (RelativeLayout) findViewById(R.id.relative_gift_loading);
        giftLoadingLayout2 = (RelativeLayout) findViewById(R.id.relative_gift_loading2);
        giftFailureLayout = (LinearLayout) findViewById(R.id.linear_gift_failure_root);
        giftSendLayout = (LinearLayout) findViewById(R.id.linear_gift_send_root);
        // The send bar starts hidden until a gift action shows it.
        hideGiftSendLayout();
        rechargeText = (TextView) findViewById(R.id.tv_recharge);
        //初始化礼物页面
        initGiftSpinner();
        initGiftPager();
        //给礼物页面添加监听事件
        rechargeText.setOnClickListener(this);
        findViewById(R.id.btn_gift_retry).setOnClickListener(this);
        sendGiftButton.setOnClickListener(this);
        giftSpinnerRoot.setOnClickListener(this);
        svipAdmissionView = (SVipAdmissionView) findViewById(R.id.svip_admission);
    }

    @Override
    public void onTranslateRequested(RoomMsgItem item) {
        // Does nothing before a presenter is attached.
        if (videoChatPresenter == null) return;
        // Target language: the user's setting mapped to a code, else the device language. Chinese
        // becomes "zh-" plus the device country, e.g. "zh-CN".
        String language = LanguageTagUtils.getCountryCode(UserManager.getManager().getLanguageCode());
        String lang = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        if (TextUtils.isEmpty(language)) {
            language = lang;
        }
        if (TextUtils.equals("zh", language)) {
            language = "zh-" + country;
        }
        // If nothing is left after filtering, the original text is shown as its own translation
        // without a request; the message timestamp serves as the id in both cases.
        if (TextUtils.isEmpty(TextFilter.filter(item.getContent()))) {
            showTranslation(new TranslateTextResponse("" + item.getTimestamp(), item.getContent(), ""));
        } else {
            videoChatPresenter.translateText(new TranslateTextBean("" + item.getTimestamp(), otherUserId, language, item.getContent()));
        }
    }

    /**
     * Registered only on channel 1; it uses the outer activity's presenter and speaker fab
     * directly.
     */
    public class HeadsetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_HEADSET_PLUG.equals(action)
                    && intent.hasExtra("state")) {
                // The state extra is 1 when a headset is plugged in, which turns the built-in
                // speaker off, and 0 when it is removed, which turns it back on; the fab then
                // shows the speaker state read back, inverted.
                int state = intent.getIntExtra("state", 0);
                if (state == 1) {
                    // 插入耳机
                    videoChatPresenter.setSpeakerOn(false);
                    speakerFab.setChecked(!videoChatPresenter.isBuiltInSpeakerOn());
                } else if (state == 0) {
                    // 拔出耳机
                    videoChatPresenter.setSpeakerOn(true);
                    speakerFab.setChecked(!videoChatPresenter.isBuiltInSpeakerOn());
                }
            }
        }

    }

    public void animateSlideIn(final View view, long delay) {
        // Offsets flip sign when DeviceInfo.isArabic() is true, so the slide comes from the other
        // edge.
        final boolean arabic = DeviceInfo.isArabic();
        final AnimatorSet animatorSet = new AnimatorSet();
        // The out slide waits 3000 + delay ms after the in slide ends, so with delay 0 the view
        // holds at 10 dp for about three seconds before leaving.
        final ObjectAnimator out = ObjectAnimator.ofFloat(view,
                "translationX", DisplayUtils.dpToPx(10f),
                arabic ? DisplayUtils.dpToPx(300f) : -DisplayUtils.dpToPx(300f));
        out.setDuration(2000);
        out.setStartDelay(3000 + delay);
        // The in slide moves from 300 dp off screen to 10 dp over 2000 ms after the given delay.
        final ObjectAnimator in = ObjectAnimator.ofFloat(view,
                "translationX",
                arabic ? DisplayUtils.dpToPx(300f) : -DisplayUtils.dpToPx(300f),
                DisplayUtils.dpToPx(10f));
        in.setDuration(2000);
        in.setStartDelay(delay);
        animatorSet.play(in).before(out);
        animatorSet.setTarget(view);
        // ViewVisibilityListener receives the activity and the view, so it can change the view's
        // visibility as the set starts and ends.
        animatorSet.addListener(new ViewVisibilityListener(this, view));
        animatorSet.start();
    }

    public void animateTranslationFrom(View target, int from, int to) {
        // Panel closing slide: 300 ms, shorter than the 500 ms open slide.
        ObjectAnimator anim = ObjectAnimator.ofFloat(target, "translationY", from, to);
        anim.setDuration(300L);
        anim.start();
    }

    @Override
    public void showStreamState(int videoFps, int width, int height, boolean isMQBadNet) {
        // The first stream report stops the elapsed counter, and from then on timeText is filled
        // from these stream values.
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        //vip 免费视频
        if ((chatMsg != null && chatMsg.svipFreeTime > 0 && !UserManager.getManager().isFemale())
                && ((chatMsg.isSelfCaller && chatMsg.gender == 2) || chatMsg.fromType == 2)
                && UserManager.getManager().isVip() && UserManager.getManager().getVipLevel() == 2
                && !isMQBadNet
        ) {
            ViewUtils.setTextColor(timeText, ContextCompat.getColor(this, R.color.cbfree_time));
            ViewUtils.setVisibility(findViewById(R.id.free_tag), View.VISIBLE);
        } else {
            ViewUtils.setTextColor(timeText, ContextCompat.getColor(this, R.color.cbwhite));
            ViewUtils.setVisibility(findViewById(R.id.free_tag), View.GONE);
        }
        // The call time text is formatted from the fps, width and height passed in, with Locale.US
        // digits.
        timeText.setText(String.format(Locale.US, getString(R.string.video_call_time),
                videoFps,
                width,
                height));

    }

    @Override
    public void onClick() {
        // The recharge link in the warning closes the gift panel before opening the store.
        setGiftPanelOpen(false);
        LoginManager.getInstance().toStore(BaseVideoChatActivity.this, false);
        Analytics.getInstance().onEvent("limit_one_min_notice");
    }

    // Accessors for the listener classes of this package.
    public static void reportClickOf(BaseVideoChatActivity activity) {
        // Lets package listeners open the report flow.
        activity.clickReport();
    }

    /**
     * The instance helpers below act on the activity passed in, not on the instance they are
     * called on.
     */
    public Intent getEventIntent(BaseVideoChatActivity activity) {
        return activity.eventIntent;
    }

    public void setEventIntentOf(BaseVideoChatActivity activity, Intent intent) {
        activity.eventIntent = intent;
    }

    public static void showGiftCountOf(BaseVideoChatActivity activity, int count, int gid, boolean hasGiftCache) {
        activity.showGiftCount(count, gid, hasGiftCache);
    }

    public int getGiftCountOf(BaseVideoChatActivity activity) {
        return activity.giftCount;
    }

    /**
     * The gift page a gift is being sent from (-1: none).
     */
    public void setGiftCountOf(BaseVideoChatActivity activity, int page) {
        // Stores the page into currentGiftPage, which showGiftSent redraws after a send.
        activity.currentGiftPage = page;
    }

    public int getCurrentGiftPage(BaseVideoChatActivity activity) {
        return activity.currentGiftPage;
    }

    public SVipAdmissionView getSvipViewOf(BaseVideoChatActivity activity) {
        return activity.svipAdmissionView;
    }

    public int getSelectedGiftIndexOf(BaseVideoChatActivity activity) {
        return activity.selectedGiftIndex;
    }

    public void setGiftIndexOf(BaseVideoChatActivity activity, int index) {
        activity.selectedGiftIndex = index;
    }

    public GridViewPager getRecyclerViewOf(BaseVideoChatActivity activity) {
        return activity.recyclerView;
    }

    public boolean trySendGiftOf(BaseVideoChatActivity activity) {
        // Same true-means-nothing-selected result as sendGift.
        return activity.sendGift();
    }

    public static void addGiftFileOf(BaseVideoChatActivity activity, File gift) {
        activity.addGiftFile(gift);
    }

    public static List<File> getGiftQueue(BaseVideoChatActivity activity) {
        // Gives package classes the queue itself, so they can take the next file after an
        // animation ends.
        return activity.pendingGiftFiles;
    }

    public static void playGiftAnimation(BaseVideoChatActivity activity, File gift) {
        activity.playGiftAnimation(gift);
    }

    public void scrollToLatestMsgOf(BaseVideoChatActivity activity) {
        activity.scrollToLatestMsg();
    }

    public static ChatKeyboardLayout getChatKeyboard(BaseVideoChatActivity activity) {
        return activity.chatKeyboard;
    }

    public static void onChatKeyboardClosed(BaseVideoChatActivity activity) {
        // Hides the keyboard layout entirely once the keyboard reports it has closed.
        activity.chatKeyboard.setVisibility(View.GONE);
    }

    public static void updateMessageListOffset(BaseVideoChatActivity activity, int bottomMargin) {
        // Moves the message list above the keyboard by the given bottom margin.
        activity.setMsgBottomMargin(bottomMargin);
    }

    public static VideoChatMsgAdapter getMsgAdapterOf(BaseVideoChatActivity activity) {
        return activity.msgAdapter;
    }
}
