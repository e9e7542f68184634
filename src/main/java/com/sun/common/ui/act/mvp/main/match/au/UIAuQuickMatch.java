/*
 * Runs a quick-match screen that scans for a match, rotates tip text while scanning and reacts
 * when a match request arrives. The isMatching flag drives the start and stop paths, which the
 * cancel button, back press, pause and helper classes all reach through switchMatching or
 * stopMatching. The list mData seeds the radar with head entries from the launching intent and is
 * later refilled from the presenter's user list. An incoming match stops scanning and opens a
 * recommend screen for result, and matchPending blocks further matches until that result comes
 * back and decides whether to call, rematch or do nothing.
 */
package com.sun.common.ui.act.mvp.main.match.au;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tools.log.Logger;
import app.analytics.Analytics;
import app.util.gson.GsonUtils;
import im.message.MatchVideoChatRequestMessage;
import app.client.core.account.manager.UserManager;
import app.match.quick.au.AuRetryClickListener;
import app.match.quick.au.CancelMatchDialogListener;
import app.match.quick.au.DismissDialogListener;
import app.match.quick.au.MatchPresenter;
import app.match.quick.au.QuickMatchPresenter;
import app.match.quick.au.QuickMatchView;
import app.match.quick.au.QuickMatchViewFactory;
import app.match.quick.au.TipTextConsumer;
import app.match.quick.au.UpdateMatchViewRunnable;
import app.ui.base.BaseActivity;
import app.util.CountdownObservable;
import app.util.DeviceInfo;
import app.util.DisplayUtils;
import app.util.TextViewUtils;
import app.util.ToastUtils;
import app.ui.dialog.DialogHelper;
import com.sun.common.model.UserListResponse;
import com.sun.common.model.VChatMsg;
import com.sun.common.ui.act.mvp.main.home.recommend.UIAuRecommendDialog;
import com.sun.common.ui.act.mvp.video.waiting.UICallingWait;
import com.sun.common.widgets.radar.RadarHeartViewGroup;

import in.videocall.hara.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.Disposable;

public class UIAuQuickMatch extends BaseActivity implements QuickMatchView {

    public RadarHeartViewGroup radarGroup;
    public Button cancelButton;
    public TextView noticeText;
    /**
     * Head entries shown on the radar; null when the intent had no "heads" extra and no user list
     * has arrived yet.
     */
    public ArrayList<String> mData;
    public TextSwitcher tipSwitcher;
    public boolean isMatching = false;
    /**
     * Assigned only in setPresenter; onDestroy, startMatching and stopMatching dereference it, so
     * the presenter must have been set before any of them runs.
     */
    public MatchPresenter mPresenter;
    /**
     * Holds the tip countdown so stopMatching can dispose it.
     */
    public Disposable scanSubscription;
    public View matchContent;
    public MatchVideoChatRequestMessage matchInfo;
    /**
     * True from accepting a match request until the recommend screen returns a result; while set,
     * further match requests are rejected.
     */
    public boolean matchPending;

    // Accessors used by the helper classes of this screen
    public static ArrayList getData(UIAuQuickMatch match) {
        return match.mData;
    }

    public static TextSwitcher getTipSwitcher(UIAuQuickMatch match) {
        return match.tipSwitcher;
    }

    public static void doToggleMatch(UIAuQuickMatch match) {
        match.switchMatching();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99 is the request code used by launchRecommendDialog. matchPending is cleared for every
        // result code, including ones not handled below, so the next request can be accepted.
        if (requestCode == 99) {
            matchPending = false;
            if (resultCode == 101) {
                //call
                if (null != matchInfo) {
                    Analytics.getInstance().onEvent("match_success_call_click");
                    VChatMsg msg = new VChatMsg();
                    msg.aid = matchInfo.fromUid;
                    msg.name = matchInfo.fromName;
                    msg.type = 0;
                    msg.isSelfCaller = true;
                    msg.fromType = 2;
                    msg.timestamp = System.currentTimeMillis() - UserManager.getManager().getTimestamp();
                    UICallingWait.start4(this, msg, false);
                }
            } else if (resultCode == 102) {
                Analytics.getInstance().onEvent("match_success_match_new_click");
                // stopMatching already cleared isMatching when the request arrived, so this toggle
                // restarts matching.
                switchMatching();
            } else if (resultCode == 100) {
                Analytics.getInstance().onEvent("match_success_cancel_click");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While matching, back press does not leave the screen; it asks for confirmation under the
        // tag "cancel_match". The listeners pair with the button labels by position: the cancel
        // label gets DismissDialogListener and the OK label gets CancelMatchDialogListener.
        if (isMatching) {
            DialogInterface.OnClickListener[] listeners = new DialogInterface.OnClickListener[]{new DismissDialogListener(this), new CancelMatchDialogListener(this)};
            String[] strings = new String[]{getString(R.string.cancel), getString(android.R.string.ok)};
            DialogHelper.showChoiceDialogWithTag(this, listeners, strings, "", getString(R.string.cancel_match_warning), true, "cancel_match");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The keep-screen-on flag is added before super.onCreate, so the screen stays on for as
        // long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmactivity_quick_match_au);
        // Views are bound before anything below uses them, such as the radar the runnable is
        // posted to.
        initViews();
        if (getIntent() != null)
            mData = getIntent().getStringArrayListExtra("heads");
        // Posting defers the runnable until the main thread's queue reaches it, after onCreate has
        // returned.
        radarGroup.post(new UpdateMatchViewRunnable(this));
        new QuickMatchPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MatchVideoChatRequestMessage matchInfo) {
        Analytics.getInstance().onEvent("au_receive_match");
        Logger.info("au receive match " + (matchInfo == null ? "" : (GsonUtils.toJson(matchInfo))) + ",state=" + UserManager.getManager().getUserStatus());
        // Accepted only when no match is pending and the user status is below 3; for example a
        // status of 3 or higher, or a second request while the recommend screen is open, only logs
        // the failure.
        if (!matchPending && UserManager.getManager().getUserStatus() < 3) {
            this.matchInfo = matchInfo;
            matchPending = true;
            // Scanning stops before the recommend screen opens, so the radar and tips are not
            // running behind it.
            stopMatching();
            launchRecommendDialog(matchInfo);
        } else {
            Analytics.getInstance().onEvent("au_receive_match_failed");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matching is stopped on pause and is not restarted on resume; the user has to start it
        // again.
        if (isMatching) {
            switchMatching();
        }
    }

    public final void stopMatching() {
        isMatching = false;
        matchContent.setVisibility(View.GONE);
        this.mPresenter.cancelMatch();
        // The countdown may already have finished or been disposed, so it is only disposed while
        // still live.
        if (scanSubscription != null && !scanSubscription.isDisposed()) {
            scanSubscription.dispose();
        }
        noticeText.setVisibility(View.GONE);
        cancelButton.setText(getString(R.string.start_match));
        radarGroup.stopScan();
    }

    public final void initViews() {
        radarGroup = findViewById(R.id.radar_group);
        cancelButton = findViewById(R.id.cancel);
        noticeText = findViewById(R.id.notice);
        tipSwitcher = findViewById(R.id.match_tip_content);
        matchContent = findViewById(R.id.rl_match_content);
        matchContent.setVisibility(View.GONE);
        noticeText.setText(getResources().getString(R.string.tips));
        // For Arabic the start and end drawables and icons are swapped, so the tip decoration
        // mirrors for right-to-left text.
        if (DeviceInfo.isArabic()) {
            TextViewUtils.setStartEndDrawables(noticeText, R.drawable.c9ic_tip_end, R.drawable.c8fic_tip_start);
        } else {
            TextViewUtils.setStartEndDrawables(noticeText, R.drawable.c8fic_tip_start, R.drawable.c9ic_tip_end);
        }
        noticeText.setCompoundDrawablePadding(DisplayUtils.dpToPx(20.0F));
        ImageView startIcon = findViewById(R.id.iv_start);
        startIcon.setImageResource(!DeviceInfo.isArabic() ? R.drawable.ckic_notice_start : R.drawable.c5ic_notice_end);
        ImageView endIcon = findViewById(R.id.iv_end);
        endIcon.setImageResource(!DeviceInfo.isArabic() ? R.drawable.c5ic_notice_end : R.drawable.ckic_notice_start);
        tipSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.cowslide_in_bottom));
        tipSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
                R.anim.cz8slide_out_up));
        tipSwitcher.setFactory(new QuickMatchViewFactory(this));
        cancelButton.setText(getString(R.string.start_match));
        cancelButton.setOnClickListener(new AuRetryClickListener(this));
    }

    public final void startMatching() {
        // Sets the flag first, then asks the presenter to start matching and to load the user
        // list, which arrives later through showUserList.
        isMatching = true;
        this.mPresenter.startMatch();
        this.mPresenter.loadUserList();
        noticeText.setVisibility(View.VISIBLE);
        matchContent.setVisibility(View.VISIBLE);
        // Ticks from the countdown go to TipTextConsumer; the subscription is kept so stopMatching
        // can cut it off.
        scanSubscription = CountdownObservable.countdown(0L, 4L)
                .subscribe(new TipTextConsumer(this));
        cancelButton.setText(getString(R.string.cancel));
        // Without heads the radar is not given new data before the scan starts.
        if (mData != null) {
            radarGroup.setData(mData);
        }
        radarGroup.startScan();
    }

    /**
     * stopMatching runs first so the presenter's match is cancelled before the activity finishes.
     */
    public void cancelAndFinish() {
        stopMatching();
        finish();
    }

    @Override
    public void showError(String message) {
        ToastUtils.showToast(message);
    }

    /**
     * Also reached from helper classes through doToggleMatch.
     */
    public final void switchMatching() {
        if (isMatching) {
            stopMatching();
        } else {
            startMatching();
        }
    }

    /**
     * The "heads" key here must match the one read in onCreate.
     */
    public static void startQuickMatch(Context context, ArrayList<String> heads) {
        Intent intent = new Intent(context, UIAuQuickMatch.class);
        intent.putStringArrayListExtra("heads", heads);
        context.startActivity(intent);
    }

    @Override
    public void setPresenter(MatchPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showUserList(UserListResponse response) {
        // A null or empty response leaves the current heads in place rather than clearing the
        // radar.
        if (response == null || response.list.isEmpty()) {
            return;
        }
        // Refilled in place, so getData keeps returning the same list object.
        if (mData != null) {
            mData.clear();
        } else {
            mData = new ArrayList<>();
        }
        // Each bean contributes its head in response order; a response with three beans leaves
        // exactly three heads in mData, and the radar is then given the refreshed list.
        for (UserListResponse.SingleChatBean bean : response.list) {
            mData.add(bean.head);
        }
        radarGroup.setData(mData);
    }

    public void launchRecommendDialog(MatchVideoChatRequestMessage matchInfo) {
        Analytics.getInstance().onEvent("au_show_recommend_dialog");
        Intent intent = new Intent(this, UIAuRecommendDialog.class);
        // The extras carry the sender's id, head and name, and callType 0; request code 99 routes
        // the result back to onActivityResult.
        intent.putExtra("aid", matchInfo.fromUid);
        intent.putExtra("head", matchInfo.fromHead);
        intent.putExtra("name", matchInfo.fromName);
        intent.putExtra("callType", 0);
        startActivityForResult(intent, 99);
    }
}
