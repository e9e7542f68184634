/*
 * Runs a one-to-one chat screen. It loads paged history and the partner's profile through a chat
 * presenter, shows the rows in a list adapter, and sends text, voice, photo and video messages.
 * Each outgoing row is added before its upload or send ends, and later results find it again by
 * its local millisecond timestamp. A second presenter loads and sends gifts, and sent and received
 * gifts play a sliding, scaling number animation; incoming messages, gift pushes and refresh
 * requests arrive as EventBus events on the main thread. Static and instance accessors expose
 * fields and private steps to the listener classes that handle keyboard, permission, upload and
 * animation callbacks.
 */
package com.sun.common.ui.act.mvp.msg.chat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.hadcn.keyboard.ChatKeyboardLayout;
import cn.hadcn.keyboard.RecordingLayout;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.sun.common.login.LoginManager;
import com.sun.common.model.ChatHistoryResponse;
import com.sun.common.model.GiftSystemResponse;
import com.sun.common.model.ReceiveGiftPushModel;
import com.sun.common.model.SendTextBean;
import com.sun.common.model.TranslateAudioBean;
import com.sun.common.model.TranslateTextBean;
import com.sun.common.model.TranslateTextResponse;
import com.sun.common.model.UserInfoResponse;
import com.sun.common.model.VoiceMsgInfo;
import com.sun.common.model.bean.GiftSystemBean;
import com.sun.common.ui.act.UIFeedback;
import com.sun.common.ui.act.UIPhoto;
import com.sun.common.ui.act.mvp.me.premium.UIPremiumMember;
import com.sun.common.ui.act.mvp.me.wallet.order.UIMissOrder;
import com.sun.common.widgets.easyrecyclerview.EasyRecyclerView;
import com.sun.common.widgets.gridviewpager.GridViewPager;
import com.sun.common.widgets.image.AnimatedImageView;
import com.sun.common.widgets.other.PageIndicator;

import in.videocall.hara.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import app.event.ChatMsgEvent;
import app.event.ReceiveGiftEvent;
import app.event.RefreshEvent;
import app.core.main.common.event.UnreadEvent;
import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;
import app.startup.permission.PermissionList;
import app.util.gson.GsonUtils;
import app.data.remote.impl.GiftApiImpl;
import app.im.message.MessageType;
import im.message.ReceivedSingleChatMessage;
import app.notify.PushNotifier;
import app.analytics.Analytics;
import app.chat.listeners.AlbumPermissionCallback;
import app.chat.listeners.AnimationFinishListener;
import app.chat.listeners.BitmapLoadTarget;
import app.chat.listeners.CallTypeSelectListener;
import app.chat.listeners.CameraPermissionCallback;
import app.chat.listeners.ChatItemChildClickAspect;
import app.chat.listeners.ChatItemLongClickListener;
import app.chat.listeners.ChatPermissionCallback;
import app.chat.listeners.ChatPresenterContract;
import app.chat.listeners.ChatScrollListener;
import app.chat.listeners.ChatTouchListener;
import app.chat.listeners.ChatView;
import app.chat.listeners.GiftAnimationListener;
import app.core.main.ui.act.mvp.chat.support.GiftPageChangeListener;
import app.chat.listeners.GiftSelectGrid;
import app.chat.listeners.GiftSendTask;
import app.chat.listeners.ImageLoadTarget;
import app.chat.listeners.ImageUploadListener;
import app.chat.listeners.KeyboardEventHandler;
import app.chat.listeners.MicPermissionListener;
import app.chat.listeners.GiftAnimationRepeater;
import app.core.main.ui.act.mvp.chat.support.ScaleAnimListener;
import app.chat.listeners.SpinnerItemAdapter;
import app.chat.listeners.VoiceUploadListener;
import app.gift.mvp.GiftFileUtils;
import app.gift.mvp.GiftPresenter;
import app.gift.mvp.GiftPresenterImpl;
import app.gift.mvp.GiftView;
import app.ui.base.ToolbarActivity;
import app.annotation.MethodFlag;
import app.client.core.account.manager.UserManager;
import app.util.AnimatorUtils;
import app.util.AppInstallHelper;
import app.util.AudioPlayerHost;
import app.util.DeviceInfo;
import app.util.DisplayUtils;
import app.util.FilePathResolver;
import app.util.FileUtils;
import app.util.LanguageTagUtils;
import app.util.Md5Utils;
import app.util.PermissionUtils;
import app.util.PrefsUtils;
import app.util.S3TransferHelper;
import app.core.main.util.StringUtils;
import app.util.ToastUtils;
import app.util.ViewUtils;
import app.ui.dialog.DialogHelper;
import com.tools.log.Logger;

/**
 * Implements ChatListAdapter.TranslateListener, so the adapter's translate actions arrive in
 * onTranslateRequested.
 */
public class UIChat extends ToolbarActivity implements ChatView, GiftView, View.OnClickListener, ChatListAdapter.TranslateListener {
    public final String TAG = UIChat.class.getName();
    /**
     * Assigned only in setPresenter, so it stays null until the ChatPresenter built in initData
     * has called back; onDestroy, onPause and onTranslateRequested check it for null.
     */
    public ChatPresenterContract mPresenter;
    public ChatListAdapter adapter;
    public AudioManager audioManager;

    /**
     * True while the gift panel is slid into view and the keyboard's own view is hidden. Only
     * toggleKeyboardPanel changes it, and the back key and list taps close the panel before doing
     * anything else.
     */
    public boolean isKeyboardVisible;
    public ChatKeyboardLayout keyboardLayout;
    public RecordingLayout recordingArea;
    public EasyRecyclerView chatList;
    /**
     * Plays photo previews one at a time; its visibility is what showPhotoPreview and
     * addPendingPhoto check to know whether a preview is still running.
     */
    public AnimatedImageView webpAnimatorView;

    /**
     * Path of the last recorded voice clip, written through setVoicePath; sendVoice reads it, so
     * it must be set before that call.
     */
    public String voicePath;
    /**
     * Long-press menu for a message row; loadChatHistory dismisses it so it doesn't stay open over
     * a reloaded list.
     */
    public PopupWindow popupWindow;
    public GiftPresenter giftPresenter;

    public String uid;
    public String chatAid;
    public String targetName;
    public String targetHead;

    /**
     * Partner profile from showUserInfo. It is null until the first fetch returns, so before then
     * the options menu does nothing, voice translation is skipped and the gift head placeholder
     * uses gender 0.
     */
    public UserInfoResponse userInfo;

    /**
     * One-based history page. A refresh resets it to 1, and nextPageIndex pre-increments it, so a
     * caller moving from page 1 gets 2.
     */
    public int pageIndex = 1;
    /**
     * Message rows in display order, oldest first; handed to the adapter when it is built and
     * indexed directly by addChatMessage and showReceivedGift.
     */
    public List<ChatHistoryResponse.HistoryList> mData = new ArrayList<>();

    /**
     * Copied from every history response. When false, pull-to-refresh is disabled and the refresh
     * listener loads nothing.
     */
    public boolean hasNextPage = true;

    public int i = 0;
    /**
     * -1 until a call type is stored through setCallType.
     */
    public int mCallType = -1;

    /**
     * Kept so onDestroy can dismiss the call-type dialog if it is still showing.
     */
    public BottomSheetDialog callTypeDialog;
    /**
     * Index into giftList of the gift picked in the grid. It is -1 while none is picked, and
     * sendGift then shows a hint instead of sending.
     */
    public int selectedGiftIndex = -1;
    /**
     * Written through setSendingGiftPosition and passed to the grid's page refresh when a gift
     * from stock is used.
     */
    public int sendingGiftPosition = -1;
    /**
     * Refilled in place by showGifts rather than replaced, and the same object is handed to the
     * grid adapter in initGiftPager.
     */
    public List<GiftSystemBean> giftList = new ArrayList<>();
    /**
     * Photos waiting to be previewed. addPendingPhoto appends to it and shows one at once only
     * when no preview is playing.
     */
    public List<File> pendingPhotos = new ArrayList<>();
    /**
     * Target file for camera and album images. createPhotoFile must set it before launchCamera or
     * an album pick, because both write into it and uploadPhotoFile reads it.
     */
    public File photoFile;

    /**
     * Gift panel container; toggleKeyboardPanel slides it by its own height and isTouchInGiftArea
     * tests touches against its top edge.
     */
    public FrameLayout videoGiftRoot;
    /**
     * Window position of the gift root, filled on the first touch check and reused after that;
     * index 1 holds the top edge.
     */
    public int[] locations;
    public boolean isRecharging;

    /**
     * From the isCustom extra. Together with a stored customer id that equals the partner id, it
     * decides the flag passed to the adapter's constructor.
     */
    public boolean isCustomService;
    /**
     * Unix seconds of the last time header. It is stored per chat under a key built from the
     * partner id, so the three-minute spacing survives reopening the chat.
     */
    public long lastMessageTime;
    public TextView toolbarIdText;
    public ImageView toolbarHeadImage;
    public Menu menu;

    public TextView giftCoinsText;
    public GridViewPager mRecyclerView;
    public PageIndicator giftIndicator;
    public Spinner spinner;
    public Button giftSendButton;
    public RelativeLayout giftSpinnerRoot;
    public RelativeLayout giftLoadingRoot;
    public RelativeLayout giftLoadingPanel2;
    public LinearLayout giftFailureRoot;
    public LinearLayout giftSendRoot;
    public TextView rechargeText;
    /**
     * Number of gifts per send; sendGift resets it to 1 before each send.
     */
    public int giftCount;

    public RelativeLayout numberAnimRoot;
    public LinearLayout numberAnimNumsRoot;
    public TextView numberAnimSendName;
    public ImageView numberAnimHead;
    public ImageView numberAnimNums1;
    public ImageView numberAnimNums2;
    public ImageView numberAnimNums3;
    public ImageView numberAnimIcon;
    public ImageView numberAnimNumsX;
    public TextView giftDescText;

    /**
     * Compared against model.timestamp * 1000 in showReceivedGift, and assigned that same
     * millisecond value.
     */
    public long lastGiftTime;
    /**
     * Position of the row added for the most recent gift shown.
     */
    public int lastItemIndex;

    @Override
    public int getLayoutId() {
        return R.layout.coactivity_chat;
    }

    // Clicks pass through the click-throttling aspect woven in at build time.
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_keyboard_send_button:
                // The send-button id toggles the gift panel; it doesn't send text.
                toggleKeyboardPanel(!isKeyboardVisible);
                break;
            case R.id.erv_chat_list:
                // While the panel is open, a tap on the list only closes it.
                if (isKeyboardVisible) {
                    toggleKeyboardPanel(false);
                    return;
                }
                break;
            case R.id.tv_recharge:
                isRecharging = true;
                LoginManager.getInstance().toStore(this);
                break;
            case R.id.btn_gift_send:
                sendGift();
                break;
            case R.id.btn_gift_retry:
                giftPresenter.loadGifts();
                break;
            case R.id.relative_gift_spinner_root:
                // A tap anywhere in the spinner's container opens the spinner's dropdown.
                spinner.performClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void initImmersionBar() {
        // keyboardEnable makes the bar library adjust the layout for the soft keyboard, and the
        // status bar uses dark icons on a light background.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void initData(Bundle bundle) {
        // get audio manager for show sound level progress hud
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // load user info
        uid = UserManager.getManager().getUserId();
        // The partner comes from the intent extras: aid is required, while name and head are
        // optional and are replaced once the profile loads.
        isCustomService = getIntent().getBooleanExtra("isCustom", false);
        chatAid = getIntent().getStringExtra("aid");
        targetName = getIntent().getStringExtra("name");
        targetHead = getIntent().getStringExtra("head");
        // showUserInfo only writes the stored head and name when no head is stored, so a head
        // passed in the intent is kept.
        PrefsUtils.putString2("current_chat_head", getIntent().getStringExtra("head"));
        PrefsUtils.putString2("current_chat_name", targetName);
        // The default of 0 means the first message added in a chat that never had one always gets
        // a time header.
        lastMessageTime = PrefsUtils.getLong(this, "lastMsgTime" + chatAid, 0L);
        // init toolbar
        toolbar.inflateMenu(R.menu.cclchat_menu);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // An empty aid ends the activity before the adapter, presenters or any load are created.
        // chatList and keyboardLayout, used just below, must already be bound by initViews.
        if (TextUtils.isEmpty(chatAid)) {
            ToastUtils.showToast(getString(R.string.friend_not_find));
            finish();
            return;
        }
        // setup chat adapter
        adapter = new ChatListAdapter(mData, (isCustomService || TextUtils.equals(PrefsUtils.getString2("CUSTOMER_ID", null), chatAid)));
        chatList.setLayoutManager(new LinearLayoutManager(this));
        chatList.setAdapter(adapter);
        adapter.setTranslateListener(this);
        adapter.setOnItemChildClickListener(new ChatItemChildClickAspect(this));
        adapter.setOnItemChildLongClickListener(new ChatItemLongClickListener(this));
        // setup keyboard
        initKeyboard();
        // show loading
        chatList.setRefreshing(true);
        // mPresenter is assigned only in setPresenter, so the markRead call below depends on this
        // constructor having called it.
        new ChatPresenter(this);
        // Opening the chat reads it: the server clears its unread count.
        mPresenter.markRead(chatAid);
        // setup gift presenter
        new GiftPresenterImpl(this, new GiftApiImpl());
        // load data
        reloadChatData();

        // A gift push can open this screen with its payload as JSON in the Data extra. A payload
        // that parses plays its animation once at start-up and adds no chat row.
        if (getIntent() != null) {
            String data = getIntent().getStringExtra("Data");
            if (!TextUtils.isEmpty(data)) {
                ReceiveGiftPushModel model = GsonUtils.fromJson(data, ReceiveGiftPushModel.class);
                if (model != null) {
                    showGift(false, model);
                }
            }
        }
    }

    /**
     * Handles taps on views inside a message row, chosen by the tapped view's id; the
     * customer-service shortcut views are routed here too.
     */
    public void onItemChildClick(ChatHistoryResponse.HistoryList resp, View view) {
        switch (view.getId()) {
            case R.id.img_chat_item_pic:
                Intent intent = new Intent(this, UIPhoto.class);
                intent.putExtra("URL", resp.msg);
                // The photo viewer opens with a scale-up starting from the centre of the tapped
                // image.
                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeScaleUpAnimation(view,
                        view.getWidth() / 2, view.getHeight() / 2, 0, 0);
                startActivity(intent, optionsCompat.toBundle());
                break;
            case R.id.img_chat_item_head:
                openUserProfile(resp.fromUid);
                Analytics.getInstance().onEvent("chat_item_head_click");
                break;
            case R.id.frame_chat_item_resend:
                // A resend first puts the row back to status 2, the value every freshly added row
                // gets. It then sends again under the row's original timestamp, so the result
                // updates this same row.
                resp.msgstatus = 2;
                this.adapter.notifyDataSetChanged();
                if (resp.msgType == MessageType.ContentType.TEXT.getMsgContentType()) {
                    SendTextBean param = new SendTextBean();
                    param.msgBody = resp.msg;
                    param.aid = chatAid;
                    param.msgType = MessageType.ContentType.TEXT.getMsgContentType();
                    param.timestamp = resp.timestamp;
                    mPresenter.sendText(param);
                } else if (resp.msgType == MessageType.ContentType.VOICE.getMsgContentType()) {
                    // A non-empty tempMsg means an earlier upload already stored a result for this
                    // clip, so only the message is sent again. Otherwise the local file at msg is
                    // uploaded from scratch.
                    if (!TextUtils.isEmpty(resp.tempMsg)) {
                        SendTextBean param = new SendTextBean();
                        param.msgBody = resp.msg;
                        param.aid = chatAid;
                        param.timestamp = resp.timestamp;
                        param.msgType = MessageType.ContentType.VOICE.getMsgContentType();
                        param.msgInfo = new VoiceMsgInfo(resp.info.time);
                        mPresenter.sendText(param);
                    } else {
                        Logger.e(TAG, "pushVoice.");
                        uploadVoice(resp.msg, resp.timestamp, resp.info.time);
                    }
                } else if (resp.msgType == MessageType.ContentType.VIDEO.getMsgContentType()) {
                    // A video goes through sendVideo again, which copies the file and adds a
                    // further row under a new timestamp.
                    sendVideo(resp.msg);
                }
                break;
            case R.id.txt_chat_warning:
                UIPremiumMember.startActivity(this, "textchat");
                break;
            case R.id.frame_chat_item_gift_root:
                // Gift rows open the tip dialog only for gifts the current user didn't send.
                if (!TextUtils.equals(UserManager.getManager().getUserId(), resp.fromUid)) {
                    DialogHelper.showGiftTipDialog(this, resp, userInfo);
                    Analytics.getInstance().onEvent("chat_item_gift_click");
                }
                break;
            case R.id.nav4:
                Analytics.getInstance().onEvent("click_customer_feedback");
                startActivity(new Intent(this, UIFeedback.class));
                break;
            case R.id.tv3:
                Analytics.getInstance().onEvent("click_customer_whatsapp");
                // The number is read from preferences, with a built-in default when none is
                // stored.
                openWhatsapp(PrefsUtils.getString2("p_whatsapp", "+911234567890"));
                break;
            case R.id.nav1:
                Analytics.getInstance().onEvent("click_customer_missorder");
                startActivity(new Intent(this, UIMissOrder.class));
                break;
            default:
                break;
        }
    }

    public final void openUserProfile(String aid) {
        LoginManager.getInstance().openHomePageForAid(this, aid);
    }

    public final void openWhatsapp(String phone) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String jid = phone.replace("+", "");
        intent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
        intent.putExtra("jid", jid + "@s.whatsapp.net");
        try {
            startActivity(intent);
        } catch (Exception e) {
            // WhatsApp is missing, open its store page instead
            AppInstallHelper.openMarket(this, "com.whatsapp");
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled pick, does nothing. Request code 1
        // is the one launchCamera uses, 2 brings a picked image and 3 a picked video.
        if (resultCode == RESULT_OK) {
            if (1 == requestCode) {
                // camera
                uploadPhotoFile();
            } else if (2 == requestCode) {
                // album: copy the picked image into the photo file off the main thread
                try {
                    // The copy runs on the io scheduler and the upload on the main thread. If the
                    // resolver returns no stream, nothing is emitted and no upload starts; copy
                    // errors are only printed.
                    Observable.create((ObservableOnSubscribe<File>) emitter -> {
                        InputStream is = getContentResolver().openInputStream(data.getData());
                        if (is != null) {
                            try (InputStream in = is; FileOutputStream fos = new FileOutputStream(photoFile)) {
                                FileUtils.copyStream(in, fos);
                            }
                            emitter.onNext(photoFile);
                        }
                    }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe((Consumer<File>) file -> uploadPhotoFile(), Throwable::printStackTrace);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            } else if (3 == requestCode) {
                // video
                sendVideo(FilePathResolver.getPath(this, data.getData()));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The call-type dialog is dismissed so it doesn't outlive the activity.
        if (callTypeDialog != null && callTypeDialog.isShowing()) {
            callTypeDialog.dismiss();
        }

        if (mPresenter != null) {
            mPresenter.onDestroy();
        }

        AudioPlayerHost.getInstance().release();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the gift panel; only a second press leaves the screen.
        if (isKeyboardVisible) {
            toggleKeyboardPanel(!isKeyboardVisible);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cclchat_menu, menu);
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Until the profile has loaded, every item falls through to the default handling.
        if (userInfo == null) {
            return super.onOptionsItemSelected(item);
        }
        int i = item.getItemId();
        if (i == R.id.action_chat_govideo) {
            // status chooses the action. With 0 a call is offered only when virtual_online is 1;
            // with 1 it is offered unless the current user is female; 2 shows a busy toast; any
            // other value only logs the click.
            switch (userInfo.status) {
                case 0:
                    if (userInfo.virtual_online == 1) {
                        showChooseCallTypeDialog();
                    } else {
                        ToastUtils.showToast(getResources().getString(R.string.textchat_user_offline));
                    }

                    break;
                case 1:
                    if (UserManager.getManager().isFemale()) {
                        ToastUtils.showToast(getString(R.string.host_can_not_call));
                    } else {
                        showChooseCallTypeDialog();
                    }
                    break;
                case 2:
                    ToastUtils.showToast(getResources().getString(R.string.textchat_user_busy));
                    break;
            }
            Analytics.getInstance().onEvent("text_chat_bar_video_chat_click");
        }

        return super.onOptionsItemSelected(item);
    }

    // Runs only after the login check woven in for MethodFlag methods.
    @MethodFlag(userDefine = 1)
    private void showChooseCallTypeDialog() {
        Analytics.getInstance().onEvent("call_type_dialog_show");
        // The partner's accept_talk and accept_voice flags become booleans for the dialog, which
        // is kept so onDestroy can dismiss it.
        callTypeDialog = DialogHelper.showCallTypeDialog(this,
                userInfo.accept_talk == 1,
                userInfo.accept_voice == 1,
                new CallTypeSelectListener(this),
                "chat");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reverses what onResume set: the open chat id is cleared and the partner's notification
        // tag is no longer suppressed.
        PrefsUtils.putString2("current_chat_aid", null);
        PushNotifier.unsuppressTag(chatAid);
        // Closing reads it again: messages that came while it was open are read too.
        if (isFinishing() && mPresenter != null) {
            mPresenter.markRead(chatAid);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, which undoes the open chat id and the tag suppression set here.
        PrefsUtils.putString2("current_chat_aid", chatAid);
        PushNotifier.cancelAll(chatAid, new int[]{1002, 1001, 3});
        PushNotifier.suppressTag(chatAid);

        // The coin balance is read again on every resume, so a change made on another screen, such
        // as the store opened from the recharge link, shows up.
        if (giftCoinsText != null) {
            giftCoinsText.setText(String.valueOf(UserManager.getManager().getGold()));
        }
    }

    @Override
    public void setPresenter(ChatPresenterContract presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showChatHistory(boolean isRefresh, ChatHistoryResponse resp) {
        chatList.setRefreshing(false);

        // The page arrives in the reverse of display order, so it is reversed and then inserted at
        // index 0, which puts older pages above the rows already shown. On refresh the list is
        // cleared first and a row of item type 4 is added at the bottom. For example, a refresh
        // returning [c, b, a] shows a, b, c and then that row.
        hasNextPage = resp.nextPage;
        chatList.getSwipeToRefresh().setEnabled(hasNextPage);
        if (resp.list != null) {
            Collections.reverse(resp.list);
        }
        if (isRefresh) {
            adapter.getData().clear();
            pageIndex = 1;
            if (resp.list != null) {
                ChatHistoryResponse.HistoryList item = new ChatHistoryResponse.HistoryList();
                item.itemType = 4;
                resp.list.add(item);
            }
        }

        // A null list inserts an empty one, so the adapter still updates.
        adapter.addData(0, resp.list != null ? resp.list : new ArrayList<>());
        // Only a refresh scrolls to the newest row; loading an older page keeps the current
        // position.
        if (isRefresh && adapter.getData().size() != 0) {
            chatList.scrollToPosition(adapter.getData().size() - 1);
        }

        // The history response also carries the partner's status, so the call icon updates even
        // before the profile arrives.
        updateOnlineIcon(resp.status, resp.virtual_online);
    }

    public final void updateOnlineIcon(int status, int virtualOnline) {
        // Before onCreateOptionsMenu has run there is no menu to update.
        if (menu == null) {
            return;
        }
        // Only the first menu item gets an icon, and a status outside 0 to 2 sets resource 0.
        // Example: status 0 with virtual_online 1 shows the online icon instead of the offline
        // one.
        for (int k = 0; k < menu.size(); k++) {
            MenuItem menuItem = menu.getItem(k);
            if (k == 0) {
                int res;
                switch (status) {
                    case 0:
                        res = R.drawable.c7zvideochat_offline;
                        break;
                    case 1:
                        res = R.drawable.crfvideochat_online;
                        break;
                    case 2:
                        res = R.drawable.cxjvideochat_calling;
                        break;
                    default:
                        res = 0;
                        break;
                }

                // offline but virtually online users keep the online icon
                if (status == 0 && virtualOnline == 1) {
                    res = R.drawable.crfvideochat_online;
                }
                menuItem.setIcon(res);
            }
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        chatList.setRefreshing(false);
        // Error code 10 opens a premium dialog, chosen by the user's level; any other code shows
        // the message as a toast.
        if (errorCode == 10) {
            if (UserManager.getManager().isSpecialLevel()) {
                DialogHelper.showPremiumLimitDialog(this);
            } else {
                DialogHelper.showNotPremiumDialog(this, R.string.dialog_premium_title, R.string.dialog_premium_subtitle);
            }
        } else {
            ToastUtils.showToast(message);
        }
    }

    @Override
    public void showSendTextResult(SendTextBean resp) {
        // The row matching the sent timestamp gets status 0 and the server's mid, which
        // deleteMessage later sends to the server.
        updateMessageStatus(resp.timestamp, resp.mid, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatMsgEvent event) {
        ReceivedSingleChatMessage message = event.message;
        // Type 1 messages are ignored. Others are shown only when their aid matches the open
        // chat's partner, and each shown message posts an UnreadEvent with unread 1.
        if (message.type == 1) {
            return;
        }
        if (chatAid.equals(message.aid)) {
            // add new message to list
            addChatMessage(message.msg, message.aid, message.msgContentType, message.timestamp, message.duration, message.mid);
            UnreadEvent unreadEvent = new UnreadEvent();
            unreadEvent.unread = 1;
            EventBus.getDefault().post(unreadEvent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys always change the music stream, showing the system volume UI and playing a
        // click, and they are consumed; every other key gets the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // show progress
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // show progress
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    public final void requestPermission() {
        // Asks for the microphone permission; MicPermissionListener receives the outcome.
        PermissionUtils.requestPermissions(this, new MicPermissionListener(this), new String[][]{PermissionList.MIC});
    }

    @Override
    public void initViews() {
        findViewById(com.facebook.R.id.top).setVisibility(View.VISIBLE);
        toolbarIdText = findViewById(R.id.txt_toolbar_dis);
        toolbarHeadImage = findViewById(R.id.img_msg_tb_head);

        // Tapping the toolbar's user area opens the partner's profile.
        findViewById(R.id.relative_chat_bar_root).setOnClickListener(view -> {
            openUserProfile(chatAid);
            Analytics.getInstance().onEvent("text_chat_bar_head_click");
        });
        keyboardLayout = findViewById(R.id.xkb_chat);
        recordingArea = findViewById(R.id.recording_area);
        chatList = findViewById(R.id.erv_chat_list);

        // Pull-to-refresh asks for page pageIndex without resetting it, and only while the last
        // response said another page exists.
        chatList.setRefreshListener(() -> {
            if (hasNextPage) {
                loadChatHistory(false);
            }
        });
        chatList.addOnScrollListener(new ChatScrollListener(this));

        // Runs after chatList is bound, because initGiftViews installs a touch listener on the
        // list.
        initGiftViews();
    }

    public final void createPhotoFile() {
        // The name is the MD5 of the current millisecond time plus .jpg, so each call yields a new
        // path in the same folder.
        photoFile = new File(Environment.getExternalStorageDirectory(), "" +
                "/Hara" +
                "/" + Md5Utils.md5String(System.currentTimeMillis() + "") + ".jpg");
        // if folder not found, just create it
        if (!photoFile.getParentFile().exists()) {
            photoFile.getParentFile().mkdirs();
        }
    }

    public final void uploadPhotoFile() {
        // Only an existing, non-empty regular file is sent, so a capture that left an empty file
        // adds no row. The row is added under the current time first, and ImageUploadListener gets
        // that timestamp so it can update the same row.
        if (photoFile != null && photoFile.exists() && photoFile.length() > 0 && !photoFile.isDirectory()) {
            long timestamp = System.currentTimeMillis();
            // add to view first
            addChatMessageSimple(photoFile.getAbsolutePath(), uid, MessageType.ContentType.IMAGE.getMsgContentType(), timestamp, "");
            // upload to s3
            TransferObserver observer = S3TransferHelper.uploadChatPic(photoFile);
            observer.setTransferListener(new ImageUploadListener(this, observer, timestamp));
        }
    }

    public final void initKeyboard() {
        // Sets up the chat keyboard: quick inputs, the right-hand more icon only for female users,
        // gift and translate buttons, input capped at 800 characters, and KeyboardEventHandler for
        // its events.
        keyboardLayout.setQuickInputs(Arrays.asList(getResources().getStringArray(R.array.quick_input_strings)),
                getString(R.string.quick_input));
        keyboardLayout.setKeyboardStyle(3);
        keyboardLayout.setShowRightMoreIcon(UserManager.getManager().isFemale());
        keyboardLayout.setGiftVisibilty(true);
        keyboardLayout.setTranslateButton(true, false);
        keyboardLayout.setOnChatKeyBoardListener(new KeyboardEventHandler(this));
        keyboardLayout.setEtFilters(new InputFilter[]{new InputFilter.LengthFilter(800)});
        keyboardLayout.setEtHint(R.string.chat_msg_edit_hint);
    }

    public final void toggleKeyboardPanel(boolean show) {
        // A call asking for the state already in place does nothing, so the slide never runs twice
        // in one direction.
        if (show == this.isKeyboardVisible) {
            return;
        }
        // Opening hides the keyboard's own view and slides the gift root up by its full height
        // over 500 ms; closing shows it again and slides the root back over 300 ms.
        keyboardLayout.getKeyBoard().setVisibility(show ? (View.GONE) : (View.VISIBLE));
        if (show) {
            this.isKeyboardVisible = true;
            slideViewVertical(videoGiftRoot, 0, -videoGiftRoot.getHeight());
        } else {
            this.isKeyboardVisible = false;
            slideViewVerticalFast(videoGiftRoot, -videoGiftRoot.getHeight(), 0);
        }
    }

    public final boolean isTouchInGiftArea(MotionEvent event) {
        // The gift root's position is measured on the first touch only and reused after that.
        if (locations == null) {
            locations = new int[2];
            videoGiftRoot.getLocationInWindow(locations);
        }
        // A touch counts as inside when its raw y is below the root's top edge: with the top at
        // 1200, a touch at 1300 is inside and one at 1100 is not.
        return event.getRawY() > locations[1];
    }

    @Override
    public void refreshBalance() {
        // Hides every gift loading, send and failure view. updateGiftStatus calls it first, before
        // marking the gift.
        giftLoadingPanel2.setVisibility(View.GONE);
        giftLoadingRoot.setVisibility(View.GONE);
        hideGiftSendRoot();
        giftFailureRoot.setVisibility(View.GONE);
    }

    @Override
    public void showLoading2() {
        // The loading panel and the failure panel are kept exclusive: showing one hides the other.
        giftFailureRoot.setVisibility(View.GONE);
        giftLoadingPanel2.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading2() {

    }

    @Override
    public void hideLoading3() {
        giftFailureRoot.setVisibility(View.GONE);
        giftLoadingPanel2.setVisibility(View.GONE);
    }

    @Override
    public void showLoadError(String error) {
        giftFailureRoot.setVisibility(View.VISIBLE);
        giftLoadingPanel2.setVisibility(View.GONE);
    }

    @Override
    public void showSendProgress() {
        giftLoadingRoot.setVisibility(View.VISIBLE);
        giftSendRoot.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showSendError(String error) {
        // An empty error from the gift request falls back to a generic failure message.
        if (TextUtils.isEmpty(error)) {
            ToastUtils.showToast(getString(R.string.send_gift_failed));
        } else {
            ToastUtils.showToast(error);
        }

        hideGiftSendRoot();
        giftLoadingRoot.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter2(GiftPresenter presenter) {
        giftPresenter = presenter;
        // The gift list loads as soon as the gift presenter is set.
        giftPresenter.loadGifts();
    }

    @Override
    public void showGifts(GiftSystemResponse resp) {

        // The same list object is cleared and refilled rather than replaced; resp.list must not be
        // null for addAll.
        if (giftList.size() > 0) {
            giftList.clear();
        }
        giftList.addAll(resp.list);
        showGiftList(giftList, resp.gold);
    }

    public void initGiftViews() {
        numberAnimRoot = findViewById(R.id.relative_number_anim_root);
        numberAnimNumsRoot = findViewById(R.id.linear_number_anim_nums_root);
        numberAnimSendName = findViewById(R.id.txt_number_anim_sendname);
        numberAnimHead = findViewById(R.id.img_number_anim_head);
        numberAnimNums1 = findViewById(R.id.img_number_anim_nums1);
        numberAnimNums2 = findViewById(R.id.img_number_anim_nums2);
        numberAnimNums3 = findViewById(R.id.img_number_anim_nums3);
        numberAnimIcon = findViewById(R.id.img_number_anim_icon);
        numberAnimNumsX = findViewById(R.id.img_number_anim_numsx);
        giftDescText = findViewById(R.id.gift_desc);
        webpAnimatorView = findViewById(R.id.webp_animator_view);
        videoGiftRoot = findViewById(R.id.frame_videochat_gift_root);
        spinner = findViewById(R.id.spinner_gift);
        mRecyclerView = findViewById(R.id.recyclerview_gift);
        giftSendButton = findViewById(R.id.btn_gift_send);
        giftSpinnerRoot = findViewById(R.id.relative_gift_spinner_root);
        giftIndicator = findViewById(R.id.indicator_gift);
        giftCoinsText = findViewById(R.id.txt_gift_coins);
        // The coin text starts from the gold balance kept by the user manager.
        giftCoinsText.setText(String.valueOf(UserManager.getManager().getGold()));
        giftLoadingRoot = findViewById(R.id.relative_gift_loading);
        giftLoadingPanel2 = findViewById(R.id.relative_gift_loading2);
        giftFailureRoot = findViewById(R.id.linear_gift_failure_root);
        giftSendRoot = findViewById(R.id.linear_gift_send_root);
        hideGiftSendRoot();
        rechargeText = findViewById(R.id.tv_recharge);
        initGiftSpinner();
        initGiftPager();
        rechargeText.setOnClickListener(this);
        findViewById(R.id.btn_gift_retry).setOnClickListener(this);
        giftSendButton.setOnClickListener(this);
        giftSpinnerRoot.setOnClickListener(this);
        chatList.setOnTouchListener(new ChatTouchListener(this));
    }

    public final void hideGiftSendRoot() {
        giftSendRoot.setVisibility(View.GONE);
    }

    public final void initGiftSpinner() {
        // The spinner's entries come from the gift-number string array, laid out with the gift
        // spinner item layout.
        SpinnerItemAdapter spAdapter = new SpinnerItemAdapter(this, this, R.layout.c65gift_spinner, getResources().getStringArray(R.array.cmrgift_nums_array));
        spinner.setAdapter(spAdapter);
    }

    @Override
    public void updateGiftStatus(boolean send_success, int selectedGiftIndex, int selectedGiftPosition) {
        refreshBalance();
        // A position past the end of the list is ignored; for example position 8 with 8 gifts does
        // nothing beyond the panel reset.
        if (selectedGiftPosition > giftList.size() - 1) {
            return;
        }
        GiftSystemBean selectedGift = giftList.get(selectedGiftPosition);
        if (selectedGift == null) {
            return;
        }
        // A successful send sets the gift's status to 2 and a failed one sets it to 1; a failure
        // also hides every gift panel again.
        if (send_success) {
            selectedGift.status = 2;
        } else {
            selectedGift.status = 1;
            giftLoadingPanel2.setVisibility(View.GONE);
            giftLoadingRoot.setVisibility(View.GONE);
            hideGiftSendRoot();
            giftFailureRoot.setVisibility(View.GONE);
        }
        // Pages are taken to hold eight gifts each, so integer division gives the page to refresh:
        // position 11 refreshes page 1.
        mRecyclerView.notifyPageDataChanged(selectedGiftPosition / 8);
    }

    public final void initGiftPager() {
        // The grid adapter receives the same giftList that showGifts refills, along with the
        // arguments 2 and 4.
        mRecyclerView.setGridViewPagerDataAdapter(new GiftSelectGrid(this, giftList, 2, 4));

        mRecyclerView.addOnPageChangeListener(new GiftPageChangeListener(this));
    }

    public final void sendGift() {
        // -1 means no gift is picked, so the user gets a hint and nothing is sent.
        if (selectedGiftIndex == -1) {
            ToastUtils.showToastResIdOnMainThread(R.string.gift_select_tips);
            return;
        }
        giftCount = 1;

        GiftSystemBean selectedGift = getGiftByPosition(selectedGiftIndex);
        // Female users confirm in a dialog, and GiftSendTask performs the send. Everyone else
        // sends at once, with count 1, to the open chat's partner.
        if (UserManager.getManager().isFemale()) {
            DialogHelper.showGiftConfirmDialog(this, selectedGift.giftShowName, new GiftSendTask(this, selectedGift));
        } else {
            giftPresenter.sendGift(selectedGift, giftCount, chatAid, 0);
        }
    }

    @Override
    public void appendSentMessage(SendTextBean bean) {
        // Adds no row: the row whose timestamp matches gets status 1 and an empty mid, the same
        // change that removeMessage and a voice upload with no observer make.
        updateMessageStatus(bean.timestamp, "", 1);
    }

    @Override
    public void onVideoUploaded(String msgBody, long timestamp) {
        // After the upload, msgBody is sent as a video message under the original timestamp, so
        // the reply updates the row that sendVideo added.
        SendTextBean bean = new SendTextBean();
        bean.msgBody = msgBody;
        bean.msgType = MessageType.ContentType.VIDEO.getMsgContentType();
        bean.aid = chatAid;
        bean.timestamp = timestamp;
        mPresenter.sendText(bean);
    }

    public void showReceivedGift(boolean right, ReceiveGiftPushModel model) {
        // Push timestamps are in seconds and lastGiftTime is in milliseconds. A gift not later
        // than the last one shown is dropped: after timestamp 50 (50000 ms) is shown, another push
        // stamped 50 adds nothing.
        if (model.timestamp * 1000L > lastGiftTime) {
            ChatHistoryResponse.HistoryList giftModel = new ChatHistoryResponse.HistoryList();
            giftModel.fromHead = model.head;
            giftModel.msgType = MessageType.ContentType.GIFT.getMsgContentType();
            // The gift row carries sender, receiver, icon, name and id in a VoiceMsgInfo built
            // from the timestamp text.
            giftModel.info = new VoiceMsgInfo(model.timestamp + "");
            giftModel.info.fromUid = model.sendId;
            giftModel.fromHead = model.head;
            giftModel.fromUid = giftModel.info.fromUid;
            giftModel.fromName = model.sendName;
            giftModel.info.toUid = model.receiveId;
            giftModel.info.gicon = model.gicon;
            // The display name is used when present; gname is the fallback when it is empty.
            giftModel.info.gname = TextUtils.isEmpty(model.giftShowName) ? model.gname : model.giftShowName;
            giftModel.info.gid = model.giftid;
            giftModel.fromName = model.sendName;
            giftModel.timestamp = model.timestamp;
            // The row is appended and the list scrolls to it before the animation starts.
            adapter.addData(giftModel);
            chatList.scrollToPosition(mData.size() - 1);
            lastItemIndex = mData.size() - 1;
            lastGiftTime = model.timestamp * 1000L;

            showGift(right, model);
        }
    }

    public void showGift(boolean right, ReceiveGiftPushModel model) {
        playGiftAnimation(right, model);
    }

    public void playGiftAnimation(boolean mine, ReceiveGiftPushModel model) {
        if (model == null) {
            return;
        }
        // When the gift's own digit images are cached they are used; otherwise the bundled digit
        // assets are loaded, with different cache settings for each source.
        boolean local = GiftFileUtils.isGiftCached(model.giftid);
        // sender head
        ImageLoaderHolder headLoader = ImageLoaderHolder.getInstance();
        ImageRequest.Builder headRequest = new ImageRequest.Builder();
        headRequest.circleCrop();
        String userId;
        int gender;
        // The head shown is the current user's for a sent gift and the partner's otherwise. The
        // placeholder is chosen from id and gender, using gender 0 before the profile loads.
        if (mine) {
            userId = UserManager.getManager().getUserId();
            gender = UserManager.getManager().getGender();
        } else {
            userId = chatAid;
            gender = userInfo == null ? 0 : userInfo.gender;
        }
        headRequest.placeholder(UserManager.getDefaultHeader(userId, gender));
        headRequest.imageView(numberAnimHead);
        headRequest.url(mine ? UserManager.getManager().getHeadUrl() : model.head);
        headLoader.load(this, headRequest.build());
        // gift icon
        ImageLoaderHolder iconLoader = ImageLoaderHolder.getInstance();
        ImageRequest.Builder iconRequest = new ImageRequest.Builder();
        iconRequest.circleCrop();
        iconRequest.placeholder(R.drawable.cngift_default);
        iconRequest.imageView(numberAnimIcon);
        iconRequest.url(model.gicon);
        iconRequest.skipMemoryCache(true);
        iconRequest.diskCacheStrategy(1);
        iconLoader.load(this, iconRequest.build());
        // multiplication sign in front of the number
        ImageLoaderHolder signLoader = ImageLoaderHolder.getInstance();
        ImageRequest.Builder signRequest = new ImageRequest.Builder();
        // Index 10 follows the digits 0 to 9 in the same image set.
        signRequest.url(local ? GiftFileUtils.pngPath(model.giftid, 10)
                : GiftFileUtils.numsAssetUri(10));
        signRequest.asBitmap();
        signRequest.skipMemoryCache(local);
        signRequest.diskCacheStrategy(local ? 1 : 3);
        signRequest.target(new BitmapLoadTarget(this));
        signLoader.load(this, signRequest.build());
        showGiftNumber(model.number, model.giftid, local);
        // When the current user sent the gift, the send_to text is shown with the receiver's name;
        // otherwise send_out is shown with the sender's name.
        giftDescText.setText(TextUtils.equals(model.sendId, UserManager.getManager().getUserId())
                ? R.string.send_to : R.string.send_out);
        numberAnimSendName.setText(TextUtils.equals(model.sendId, UserManager.getManager().getUserId())
                ? model.receiveName : model.sendName);
        AnimatorSet set = new AnimatorSet();
        // Both scale animations pulse the digits between 1.0 and 1.8 every 150 ms, with a repeat
        // count of number − 1 (0 for a single gift). For example, 5 gifts repeat 4 times.
        Animator scaleX = AnimatorUtils.repeatAnimator(numberAnimNumsRoot, "scaleX", 150L,
                model.number == 1 ? 0 : model.number - 1, new float[]{1.0F, 1.8F});
        scaleX.addListener(new GiftAnimationRepeater(this, model, local));
        Animator scaleY = AnimatorUtils.repeatAnimator(numberAnimNumsRoot, "scaleY", 150L,
                model.number == 1 ? 0 : model.number - 1, new float[]{1.0F, 1.8F});
        scaleY.addListener(new ScaleAnimListener(this));
        set.addListener(new GiftAnimationListener(this, model));
        // The panel first slides in horizontally over 1000 ms, then the digits scale, and after
        // that the slide-out, the fade and the head slide run with their delays. Directions flip
        // for Arabic, and measured widths are read now, so the views must already be laid out.
        set.play(scaleX).with(scaleY)
                .after(AnimatorUtils.slideX(numberAnimRoot, 1000L,
                        new float[]{DeviceInfo.isArabic() ? numberAnimRoot.getMeasuredWidth() : -numberAnimRoot.getMeasuredWidth(), 0.0F}))
                .before(AnimatorUtils.slideXDelayed(numberAnimRoot, 300L, 1200L, 0.0F,
                        DeviceInfo.isArabic() ? -DisplayUtils.getScreenWidth() : DisplayUtils.getScreenWidth()))
                .before(AnimatorUtils.fadeDelayed(numberAnimRoot, 300L, 1200L, new float[]{1.0F, 0.0F}))
                .before(AnimatorUtils.slideXDelayed(numberAnimRoot, 200L, 1000L, 0.0F,
                        DeviceInfo.isArabic() ? numberAnimHead.getMeasuredWidth() : -numberAnimHead.getMeasuredWidth()));
        set.start();
    }

    public final void showGiftNumber(int count, int giftId, boolean local) {
        // A count of zero or less shows no digits.
        if (count <= 0) {
            return;
        }
        // Only the three lowest decimal digits are shown. Example: 105 gives hundreds 1, tens 0
        // and ones 5; both upper slots are visible because 105 > 99, and the tens rule loads 0
        // because hundreds is set. With 20, the hundreds slot is hidden, 2 goes in the tens slot,
        // and 0 goes in the ones slot because tens is set.
        int ones = count % 10;
        int tens = count / 10 % 10;
        int hundreds = count / 100 % 10;
        numberAnimNums1.setVisibility(count <= 99 ? View.GONE : View.VISIBLE);
        numberAnimNums2.setVisibility(count > 9 ? View.VISIBLE : View.GONE);
        if (hundreds != 0) {
            loadNumberImage(local, giftId, hundreds, numberAnimNums1);
        }
        if (tens != 0 || hundreds != 0 && tens == 0) {
            loadNumberImage(local, giftId, tens, numberAnimNums2);
        }
        if (ones != 0 || tens != 0 && ones == 0) {
            loadNumberImage(local, giftId, ones, numberAnimNums3);
        }
    }

    public final void loadNumberImage(boolean local, int giftId, int digit, ImageView view) {
        // Loads asked for after the activity is destroyed are skipped.
        if (isDestroyed()) {
            return;
        }
        ImageLoaderHolder loader = ImageLoaderHolder.getInstance();
        ImageRequest.Builder request = new ImageRequest.Builder();
        request.url(local ? GiftFileUtils.pngPath(giftId, digit)
                : GiftFileUtils.numsAssetUri(digit));
        request.asBitmap();
        request.skipMemoryCache(local);
        request.diskCacheStrategy(local ? 1 : 3);
        request.target(new ImageLoadTarget(this, view));
        loader.load(this, request.build());
    }

    @Override
    public void showGiftSent(ReceiveGiftPushModel model) {
        Logger.d("Gift", "send gift success");
        // update ui
        model.head = UserManager.getManager().getHeadUrl();
        model.sendName = UserManager.getManager().getUserName();
        model.receiveName = targetName;
        model.receiveId = chatAid;
        model.sendId = UserManager.getManager().getUserId();
        // refresh select gift
        GiftSystemBean selectedGift = getGiftByPosition(selectedGiftIndex);
        // A gift with a positive number is taken from stock: number drops by 1 and the grid
        // refreshes. Otherwise model.beans is added to the stored gold and shown, so 500 gold with
        // beans 20 becomes 520.
        if (selectedGift.number > 0) {
            selectedGift.number--;
            mRecyclerView.notifyPageDataChanged(sendingGiftPosition);
        } else {
            // refresh gold balance
            int golds = UserManager.getManager().getGold() + model.beans;
            UserManager.getManager().setGold(golds);
            giftCoinsText.setText(String.valueOf(golds));
        }
        // right is true, and the gift gets a chat row and the animation under the same time check
        // as received gifts.
        showReceivedGift(true, model);
    }

    public final void showPhotoChooser() {
        // Choice 0 asks for the camera permission and any other choice for storage; the permission
        // callbacks carry on from there.
        DialogHelper.showRadioDialog(this, getResources().getStringArray(R.array.take_photo), which -> {
            if (which == 0) {
                PermissionUtils.requestPermissions(this, new CameraPermissionCallback(this), new String[][]{PermissionList.CAMERA});
            } else {
                PermissionUtils.requestPermissions(this, new ChatPermissionCallback(this), new String[][]{PermissionList.STORAGE});
            }
        });
    }

    public final void showPhotoPreview(File file) {
        // Only one preview plays at a time: a call while the animated view is visible returns
        // without showing the file.
        if (isDestroyed() || file == null || !file.exists()) {
            return;
        }
        if (webpAnimatorView.getVisibility() == View.VISIBLE) {
            return;
        }
        webpAnimatorView.setImageResource(0);
        // The file plays once, and AnimationFinishListener is notified when it finishes.
        webpAnimatorView.setLoopCount(1);
        webpAnimatorView.setImageURI(Uri.fromFile(file));
        webpAnimatorView.setOnFinishedListener(new AnimationFinishListener(this));
        webpAnimatorView.setVisibility(View.VISIBLE);
    }

    public final void sendVoice(String duration) {
        // The row is added under the current time before the upload starts; updateMessageStatus
        // and updateMessageTempText find it later by that timestamp.
        long timestamp = System.currentTimeMillis();

        // get voice length
        FileUtils.getFileLength(voicePath);
        // add to view first
        addChatMessage(voicePath, uid, MessageType.ContentType.VOICE.getMsgContentType(), timestamp, duration, "");
        // upload to s3.
        uploadVoice(voicePath, timestamp, duration);

        Analytics.getInstance().onEvent("chat_voice_send_click");
    }

    public final void uploadVoice(String path, long timestamp, String duration) {
        // The clip goes to the user's talk folder under its own file name. Without a transfer
        // observer the row gets status 1 at once; otherwise VoiceUploadListener gets path,
        // timestamp and duration so it can finish the send.
        File file = new File(path);
        TransferObserver observer = S3TransferHelper.upload(S3TransferHelper.getUserFolder() + "/talk"
                , file.getName(), file);
        if (observer == null) {
            updateMessageStatus(timestamp, "", 1);
            return;
        }
        observer.setTransferListener(new VoiceUploadListener(this, observer, path, timestamp, duration));
    }

    public void showGiftList(List<GiftSystemBean> giftList, int golds) {
        // The page indicator is rebuilt from the grid's new page count, and the gold value from
        // the response is stored in preferences.
        mRecyclerView.notifyDataSetChanged();
        initPageIndicator(mRecyclerView.getPageCount());

        PrefsUtils.putInt2("golds", golds);
    }

    public GiftSystemBean getGiftByPosition(int index) {
        // An index at or past the end of the list gives null.
        if (giftList != null && index < giftList.size()) {
            GiftSystemBean selectedGift = giftList.get(index);
            return selectedGift;
        }
        return null;
    }

    /**
     * Start camera
     */
    public final void launchCamera() {
        // The capture app writes into photoFile through a content URI. Request code 1 sends the
        // result to onActivityResult, which calls uploadPhotoFile.
        Uri photoURI = PermissionUtils.getUriForFile(photoFile);

        Logger.log("takePicture ==>" + photoURI);

        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        startActivityForResult(intent, 1);
    }

    public final void requestStoragePermission() {
        // Storage permission for picking from the album; AlbumPermissionCallback receives the
        // outcome.
        PermissionUtils.requestPermissions(this, new AlbumPermissionCallback(this), new String[][]{PermissionList.STORAGE});
    }

    // copies the video into the app's video dir, shows it and hands it to the presenter
    public final void sendVideo(String origin) {
        Logger.log("video origin path=" + origin);
        // Only .mp4 files are accepted, in any case. Files over 20 × 1024 × 1024 = 20,971,520
        // bytes are refused with a toast.
        if (TextUtils.equals(FileUtils.getExtension(origin).toLowerCase(), ".mp4")) {
            // to check video size (max(20M))
            if (FileUtils.getFileLength(origin) > 20 * 1024 * 1024) {
                ToastUtils.showToast(getString(R.string.video_size_too_large));
                return;
            }
            // The copy goes to the app's external video directory; when that directory is
            // unavailable nothing is sent.
            File videoDir = getExternalFilesDir("video");
            if (videoDir == null || !videoDir.exists()) {
                ToastUtils.showToast(getString(R.string.invalid_video_file));
                return;
            }
            // The copy's name comes from FileUtils.buildVideoName applied to the source path.
            String video = videoDir.getAbsolutePath() + File.separatorChar + FileUtils.buildVideoName(origin);
            // first, copy video to local sdcard(video dir)
            FileUtils.copyFile(origin, video);
            File videoFile = new File(video);
            // second, check file directory and existed
            if (videoFile.isDirectory() || !videoFile.exists()) {
                ToastUtils.showToast(getString(R.string.invalid_video_file));
                return;
            }
            // The row shows the local copy, and the presenter receives that same copy.
            // onVideoUploaded or removeMessage later find the row by this timestamp.
            long timestamp = System.currentTimeMillis();
            // then add to view first
            addChatMessageSimple(videoFile.getAbsolutePath(), uid, MessageType.ContentType.VIDEO.getMsgContentType(), timestamp, "");
            mPresenter.sendVideoMessage(video, timestamp);
        } else {
            ToastUtils.showToast(getString(R.string.video_extension_error));
        }
    }

    public final void addPendingPhoto(File newPhoto) {
        // Every photo joins the pending list, but it is shown at once only when no preview is
        // already playing.
        pendingPhotos.add(newPhoto);
        if (webpAnimatorView.getVisibility() != View.VISIBLE) {
            showPhotoPreview(newPhoto);
        }
    }

    public void slideViewVerticalFast(View view, int from, int to) {
        // Moves the view along translationY from one offset to the other in 300 ms;
        // slideViewVertical does the same in 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", from, to);
        animator.setDuration(300).start();
    }

    public void slideViewVertical(View view, int from, int to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", from, to);
        animator.setDuration(500).start();
    }

    public final void initPageIndicator(int size) {
        // Adds one marker per grid page, with the first active; a single page hides the indicator.
        giftIndicator.removeAllMarkers(true);
        ArrayList<PageIndicator.Marker> indicators = new ArrayList<PageIndicator.Marker>();
        for (int i = 0; i < size; i++) {
            indicators.add(new PageIndicator.Marker());
        }
        giftIndicator.addMarkers(indicators, true, true);
        giftIndicator.setActiveMarker(0);
        giftIndicator.setVisibility(size == 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onTranslateRequested(ChatHistoryResponse.HistoryList item) {
        // The target is the country code of the user's language code, or the device language when
        // that is empty. A result of 'zh' gets the device country appended, so device country TW
        // gives 'zh-TW'. The source is the partner's code, or 'en' when the profile or its code is
        // missing.
        if (mPresenter != null) {
            String country = LanguageTagUtils.getCountryCode(UserManager.getManager().getLanguageCode());
            String lang = Locale.getDefault().getLanguage();
            String code = Locale.getDefault().getCountry();
            if (TextUtils.isEmpty(country)) {
                country = lang;
            }
            String targetLanguage = TextUtils.equals("zh", country) ? "zh-" + code : country;
            // source language of the chat partner
            String languageFrom = userInfo != null ? LanguageTagUtils.getCountryCode(userInfo.languageCode) : "";
            String fromLanguage = TextUtils.isEmpty(languageFrom) ? "en" : languageFrom;
            // A blank message gets an empty translation at once, with no request sent.
            if (TextUtils.isEmpty(StringUtils.trim(item.msg))) {
                showTranslation(new TranslateTextResponse(item.mid, item.msg, ""));
                return;
            }
            // Voice is translated only after the profile has loaded. Text needs no source
            // language, and any other message type sends nothing.
            if (item.msgType == MessageType.ContentType.VOICE.getMsgContentType() && userInfo != null) {
                ToastUtils.showEmptyToast("sourceLanguage = " + fromLanguage + " , targetLanguage = " + targetLanguage);
                mPresenter.translateAudio(new TranslateAudioBean("" + item.mid, item.fromUid, fromLanguage, targetLanguage, ""));
            } else if (item.msgType == MessageType.ContentType.TEXT.getMsgContentType()) {
                mPresenter.translateText(new TranslateTextBean("" + item.mid, item.fromUid, targetLanguage, ""));
            }
        }

    }

    @Override
    public void showTranslation(TranslateTextResponse text) {
        // Translations reach the adapter with false; showMessageStatus passes true, with its text
        // as the first field of the response.
        if (adapter != null) {
            adapter.updateTranslateResult(false, text);
        }
    }

    @Override
    public void showMessageStatus(String text) {
        if (adapter != null) {
            adapter.updateTranslateResult(true, new TranslateTextResponse(text, "", ""));
        }
    }

    @Override
    public void removeMessage(long timestamp) {
        // The row isn't removed: a failed-upload toast shows and the row with this timestamp gets
        // status 1.
        ToastUtils.showToast(getString(R.string.upload_video_failed));
        updateMessageStatus(timestamp, "", 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveGiftMessage(ReceiveGiftEvent event) {
        // Only gifts sent by the open chat's partner with status 0 are shown. The coin text is
        // then refreshed from the stored balance.
        if (!TextUtils.equals(chatAid, event.model.sendId)) return;
        if (event.status == 0) {
            showReceivedGift(false, event.model);

            if (giftCoinsText != null) {
                giftCoinsText.setText(String.valueOf(UserManager.getManager().getGold()));
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRefreshMessage(RefreshEvent event) {
        // Ignored once the activity is destroyed; otherwise history, profile and the gift list are
        // all reloaded.
        if (isDestroyed()) {
            return;
        }
        reloadChatData();
        giftPresenter.loadGifts();
    }

    public final void reloadChatData() {
        // History reloads in refresh mode and the profile is fetched again; the results come back
        // through showChatHistory and showUserInfo.
        loadChatHistory(true);
        mPresenter.fetchUserInfo(chatAid);
    }

    @Override
    public void showUserInfo(UserInfoResponse response) {
        // The stored head and name come from the profile only when no head was stored from the
        // intent.
        if (TextUtils.isEmpty(PrefsUtils.getString2("current_chat_head", null))) {
            PrefsUtils.putString2("current_chat_head", response.head);
            PrefsUtils.putString2("current_chat_name", response.name);
        }
        adapter.setUserInfo(response);
        targetName = response.name;
        targetHead = response.head;
        userInfo = response;
        toolbarIdText.setText("ID:" + response.rid);
        // Newlines in the name become tabs so the title stays on one line; an empty name is passed
        // on unchanged.
        setTitle(TextUtils.isEmpty(response.name) ? response.name : response.name.replace("\n", "\t"));
        // show user header
        ImageLoaderHolder loader = ImageLoaderHolder.getInstance();
        ImageRequest.Builder request = new ImageRequest.Builder();
        request.url(response.head);
        request.circleCrop();
        // userInfo was assigned just above, so the placeholder uses the partner's gender.
        request.placeholder(UserManager.getDefaultHeader(chatAid, userInfo == null ? 0 : userInfo.gender));
        request.imageView(toolbarHeadImage);
        loader.load(this, request.build());
        // user status icon on menu
        updateOnlineIcon(response.status, response.virtual_online);

        // show property icon
        if (UserManager.getManager().isFemale() && userInfo != null && userInfo.propertyType == 1) {
            // The property icon shows only for female users viewing a partner whose propertyType
            // is 1.
            ViewUtils.setVisibility(findViewById(R.id.ic_property), View.VISIBLE);
        } else {
            ViewUtils.setVisibility(findViewById(R.id.ic_property), View.GONE);
        }
    }

    /**
     * Rows are found by local timestamp, and the first match wins. When none matches, for example
     * after the row was deleted, nothing changes. The mid is overwritten even with an empty
     * string.
     */
    public final void updateMessageStatus(long id, String mid, int status) {
        List<ChatHistoryResponse.HistoryList> data = adapter.getData();
        ChatHistoryResponse.HistoryList messageItem = null;
        for (ChatHistoryResponse.HistoryList item : data) {
            if (item.timestamp == id) {
                messageItem = item;
                break;
            }
        }

        if (messageItem != null) {
            messageItem.msgstatus = status;
            messageItem.mid = mid;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses the same timestamp lookup but only stores tempMsg without redrawing; the voice resend
     * path in onItemChildClick reads it.
     */
    public final void updateMessageTempText(long id, String tempText) {
        List<ChatHistoryResponse.HistoryList> data = adapter.getData();
        ChatHistoryResponse.HistoryList messageItem = null;
        for (ChatHistoryResponse.HistoryList item : data) {
            if (item.timestamp == id) {
                messageItem = item;
                break;
            }
        }

        if (messageItem != null) {
            messageItem.tempMsg = tempText;
        }
    }

    public final void addChatMessageSimple(String text, String from, int type, long timestamp, String mid) {
        addChatMessage(text, from, type, timestamp, "", mid);
    }

    public final void addChatMessage(String text, String from, int type, long timestamp, String duration, String mid) {
        // Nothing is added when the row before the last has the same timestamp; with fewer than
        // two rows no check is made.
        if (this.mData.size() > 1) {
            if (this.mData.get(this.mData.size() - 2).timestamp == timestamp) {
                return;
            }
        }

        ChatHistoryResponse.HistoryList model = new ChatHistoryResponse.HistoryList();
        model.msgType = type;
        model.msg = text;
        // The header check works in seconds. With lastMessageTime at 1000, a message at 1179 gets
        // no header, while one at 1180 gets one and moves the mark to 1180.
        long seconds = System.currentTimeMillis() / 1000;
        // show a time header at most every three minutes
        if (seconds - lastMessageTime >= 3 * 60) {
            model.stime = seconds;
            lastMessageTime = seconds;
            PrefsUtils.putLong2(this, "lastMsgTime" + chatAid, lastMessageTime);
        }
        model.fromUid = from;
        model.msgstatus = 2;
        model.mid = mid;
        model.timestamp = timestamp;
        // Only voice rows carry a VoiceMsgInfo, which holds the duration.
        if (type == MessageType.ContentType.VOICE.getMsgContentType()) {
            model.info = new VoiceMsgInfo(duration);
        }

        adapter.addData(model);
        int position = chatList.getAdapter().getItemCount() - 1;
        chatList.scrollToPosition(position);

        int pre = position - 1;
        if (pre >= 0) {
            adapter.notifyItemChanged(pre);
        }
    }

    public final void loadChatHistory(boolean isRefresh) {
        // The result comes back through showChatHistory with the same isRefresh flag; a refresh
        // always asks for page 1.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (isRefresh) {
            pageIndex = 1;
        }
        mPresenter.getChatHistoryList(pageIndex, chatAid, isRefresh);
    }

    public final void showMessageMenu(ChatHistoryResponse.HistoryList item, View anchorView) {
        int id = anchorView.getId();
        switch (id) {
            case R.id.txt_chat_item_content:
            case R.id.txt_chat_item_voice_content:
                // For text rows, position 0 copies the text and position 1 deletes; for voice rows
                // both positions delete.
                int array = item.msgType == MessageType.ContentType.TEXT.getMsgContentType() ?
                        R.array.cs8chat_item_long_array
                        : R.array.cnmsg_item_long_array;
                popupWindow = DialogHelper.showRadioPopup(anchorView, getResources().getStringArray(array), pos -> {
                    if (pos == 0) {
                        if (item.msgType == MessageType.ContentType.TEXT.getMsgContentType()) {
                            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(item.msg);
                        } else {
                            deleteMessage(item);
                        }
                    } else if (pos == 1) {
                        deleteMessage(item);
                    }
                });
                break;
            case R.id.img_chat_item_pic:
                // Picture rows offer only delete, at position 0.
                popupWindow = DialogHelper.showRadioPopup(anchorView, getResources().getStringArray(R.array.cnmsg_item_long_array), pos -> {
                    if (pos == 0) {
                        deleteMessage(item);
                    }
                });
                break;
        }

    }

    public final void deleteMessage(ChatHistoryResponse.HistoryList item) {
        // The server delete is keyed by mid, and the row is removed locally at once without
        // waiting for the result.
        mPresenter.deleteMessage(item.mid);
        adapter.getData().remove(item);
        adapter.notifyDataSetChanged();
    }

    // Accessors for the listener classes in app.chat.listeners.
    public static ChatKeyboardLayout getKeyboardLayout(UIChat chat) {
        return chat.keyboardLayout;
    }

    public static RecordingLayout getRecordingLayout(UIChat chat) {
        return chat.recordingArea;
    }

    public static EasyRecyclerView getChatList(UIChat chat) {
        return chat.chatList;
    }

    public static ChatListAdapter getChatAdapter(UIChat chat) {
        return chat.adapter;
    }

    public static boolean hasNextPage(UIChat chat) {
        return chat.hasNextPage;
    }

    public static int nextPageIndex(UIChat chat) {
        // Pre-increments, so the stored page and the returned value are both the next page: 1
        // becomes 2.
        return ++chat.pageIndex;
    }

    public static void invokeLoadHistory(UIChat chat, boolean isRefresh) {
        chat.loadChatHistory(isRefresh);
    }

    public static File getPhotoFile(UIChat chat) {
        return chat.photoFile;
    }

    public static String getTag(UIChat chat) {
        return chat.TAG;
    }

    public String getTag() {
        return TAG;
    }

    public static String getChatAid(UIChat chat) {
        return chat.chatAid;
    }

    public String getChatAid() {
        return chatAid;
    }

    public static String getUid(UIChat chat) {
        return chat.uid;
    }

    public static String getTargetName(UIChat chat) {
        return chat.targetName;
    }

    public static UserInfoResponse getUserInfo(UIChat chat) {
        return chat.userInfo;
    }

    public static ChatPresenterContract getPresenter(UIChat chat) {
        return chat.mPresenter;
    }

    public ChatPresenterContract getPresenter() {
        return mPresenter;
    }

    public static int getGiftCount(UIChat chat) {
        return chat.giftCount;
    }

    /**
     * Raw List type over the same rows that the typed overload returns.
     */
    public static List getHistoryList(UIChat chat) {
        return chat.mData;
    }

    public List<ChatHistoryResponse.HistoryList> getHistoryList() {
        return mData;
    }

    public static List<File> getPendingPhotos(UIChat chat) {
        return chat.pendingPhotos;
    }

    public List<File> getPendingPhotos() {
        return pendingPhotos;
    }

    public static String getVoicePath(UIChat chat) {
        return chat.voicePath;
    }

    public static void setVoicePath(UIChat chat, String path) {
        chat.voicePath = path;
    }

    public static int getCallType(UIChat chat) {
        return chat.mCallType;
    }

    public static void setCallType(UIChat chat, int callType) {
        chat.mCallType = callType;
    }

    public static boolean isKeyboardVisible(UIChat chat) {
        return chat.isKeyboardVisible;
    }

    public boolean isKeyboardVisible() {
        return isKeyboardVisible;
    }

    public int getSelectedGiftIndex() {
        return selectedGiftIndex;
    }

    public void setSelectedGiftIndex(int index) {
        selectedGiftIndex = index;
    }

    public int getSendingGiftPosition() {
        return sendingGiftPosition;
    }

    public void setSendingGiftPosition(int position) {
        sendingGiftPosition = position;
    }

    public GridViewPager getGiftPager() {
        return mRecyclerView;
    }

    public void invokeSendGift() {
        sendGift();
    }

    public static void invokeItemClick(UIChat chat, ChatHistoryResponse.HistoryList item, View view) {
        chat.showMessageMenu(item, view);
    }

    public void onItemChildClick2(ChatHistoryResponse.HistoryList item, View view) {
        onItemChildClick(item, view);
    }

    public void invokeShowPhotoPreview(File file) {
        showPhotoPreview(file);
    }

    public static void invokeUpdateMessageTemp(UIChat chat, long id, String tempText) {
        chat.updateMessageTempText(id, tempText);
    }

    public void invokeUpdateMessageTemp(long id, String tempText) {
        updateMessageTempText(id, tempText);
    }

    public void invokeUpdateMessageStatus(long id, String mid, int status) {
        updateMessageStatus(id, mid, status);
    }

    public static void invokeAddChatMessage(UIChat chat, String text, String from, int type, long timestamp, String mid) {
        // Same as addChatMessageSimple: the duration is empty.
        chat.addChatMessage(text, from, type, timestamp, "", mid);
    }

    public static void invokeRequestStoragePermission(UIChat chat) {
        chat.requestStoragePermission();
    }

    public static void invokeRequestPermission(UIChat chat) {
        chat.requestPermission();
    }

    public static void invokeSendVoice(UIChat chat, String duration) {
        chat.sendVoice(duration);
    }

    public static void invokeShowNumberAnim(UIChat chat, int count, int giftId, boolean local) {
        chat.showGiftNumber(count, giftId, local);
    }

    public static void invokeCreatePhotoFile(UIChat chat) {
        chat.createPhotoFile();
    }

    public void invokeCreatePhotoFile() {
        createPhotoFile();
    }

    public static void invokeTakePicture(UIChat chat) {
        chat.launchCamera();
    }

    public boolean invokeIsTouchBelowGiftRoot(MotionEvent event) {
        // True when the touch is below the gift root's top edge.
        return isTouchInGiftArea(event);
    }

    public static void invokeToggleKeyboard(UIChat chat, boolean show) {
        chat.toggleKeyboardPanel(show);
    }

    public void invokeToggleKeyboard(boolean show) {
        toggleKeyboardPanel(show);
    }
}
