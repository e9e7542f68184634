/*
 * Runs a quick-match screen in which a single button starts and stops matching while a radar view
 * shows avatar URLs passed in the "heads" extra. onCreate binds the views, reads the extra, posts
 * a refresh task and creates the presenter; setPresenter stores it and fetches the user's info,
 * and the showPersonalInfo reply calls toggleMatch, which starts the first match. While matching,
 * showProgress handles a timeout by stopping the match and scheduling a one-second timer for
 * MatchTimeoutConsumer. showMatchHost stops the match and opens a result dialog. The back key asks
 * for confirmation while isMatching is true.
 */
package com.sun.common.ui.act.mvp.main.match.an;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.sun.common.model.MatchHostResponse;
import com.sun.common.model.PersonalInfoResponse;
import com.sun.common.widgets.radar.RadarHeartViewGroup;

import in.videocall.hara.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import app.ui.dialog.DialogHelper;
import app.net.rx.RxSchedulers;
import app.match.presenter.QuickMatchResultListener;
import app.match.presenter.RefreshMatchViewTask;
import app.match.presenter.DismissDialogClickListener;
import app.match.presenter.MatchPresenterContract;
import app.match.presenter.ConfirmCancelMatchListener;
import app.match.presenter.MatchDismissListener;
import app.match.presenter.MatchTimeoutConsumer;
import app.match.presenter.MatchPresenter;
import app.match.presenter.MatchView;
import app.match.presenter.AnCancelClickListener;
import app.match.presenter.AnRetryClickListener;
import app.ui.base.BaseActivity;
import app.util.ToastUtils;
import app.analytics.Analytics;

public class UIAnQuickMatch extends BaseActivity implements MatchView {

    public RadarHeartViewGroup radarGroup;

    public ArrayList<String> mData;

    public TextView countDownText;

    public TextView noticeText;

    public Button cancelButton;

    /**
     * 是否正在匹配中
     */
    public boolean isMatching = false;

    public MatchPresenterContract mPresenter;

    /**
     * onResume consumes this flag once, resetting it before the fetch, so each time it is set
     * triggers at most one info fetch.
     */
    public boolean needsInfoRefresh = false;

    public MatchHostResponse matchHost;
    /**
     * showMatchHostDialog clears this flag, and the listener classes read and write it through the
     * static accessors.
     */
    public boolean isHostDialogPending;

    /**
     * Holds the one-second retry timer started in showProgress. It is disposed in onDestroy so
     * MatchTimeoutConsumer does not fire after the screen is gone.
     */
    public Disposable countDownDisposable;

    // Accessors used by the listener classes
    public static ArrayList getData(UIAnQuickMatch match) {
        return match.mData;
    }

    public static boolean isHostDialogPending(UIAnQuickMatch match) {
        return match.isHostDialogPending;
    }

    public static void toggleMatchFromStatic(UIAnQuickMatch match) {
        match.toggleMatch();
    }

    public static boolean setHostDialogPending(UIAnQuickMatch match, boolean pending) {
        match.isHostDialogPending = pending;
        return pending;
    }

    @Override
    public void onBackPressed() {
        if (isMatching) {
            String[] tips = { getString(R.string.cancel), getString(android.R.string.ok) };
            DialogInterface.OnClickListener[] listeners = {
                    new DismissDialogClickListener(UIAnQuickMatch.this),
                    new ConfirmCancelMatchListener(UIAnQuickMatch.this)
            };
            DialogHelper.showChoiceDialogWithTag(this, listeners, tips, "", getString(R.string.cancel_match_warning),
                    true, "cancel_match");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The keep-screen-on flag is added to the window before super.onCreate, so the screen
        // stays awake while this window is shown.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cwyactivity_quick_match_an);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        initViews();
        if (getIntent() != null) {
            // mData stays null when there is no intent or no "heads" extra; startMatching then
            // skips radarGroup.setData.
            mData = getIntent().getStringArrayListExtra("heads");
        }
        // The refresh task is queued on the radar view's message queue, so it runs after onCreate
        // returns rather than inline.
        radarGroup.post(new RefreshMatchViewTask(this));
        new MatchPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //避免退出页面时，还有倒计时
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
            countDownDisposable = null;
        }
        mPresenter.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsInfoRefresh) {
            needsInfoRefresh = false;
            mPresenter.fetchMyInfo();
        }
    }

    @Override
    public void showProgress() {
        // This path is the match timeout: it stops the current match, then one second later
        // MatchTimeoutConsumer runs on the schedulers from RxSchedulers.schedulers().
        ToastUtils.showToast(getString(R.string.match_time_out_auto_retry));
        Analytics.getInstance().onEvent("get_match_host_timeout");
        stopMatch();
        countDownDisposable = Observable.timer(1L, TimeUnit.SECONDS)
                .compose(RxSchedulers.schedulers())
                .subscribe(new MatchTimeoutConsumer(this));
    }

    @Override
    public void hideProgress() {
        // Shows a failure toast and closes the screen.
        ToastUtils.showToastResId(R.string.wallet_pay_failure);
        finish();
    }

    @Override
    public void showError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
    }

    @Override
    public void showErrorCode(int stat) {
        // The value is shown as seconds remaining, so 30 becomes "30s".
        countDownText.setText(stat + "s");
        countDownText.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(MatchPresenterContract presenter) {
        mPresenter = presenter;
        // The info request starts as soon as the presenter is set; its reply arrives in
        // showPersonalInfo, which toggles matching.
        mPresenter.fetchMyInfo();
    }

    public final void initViews() {
        radarGroup = findViewById(R.id.radar_group);
        cancelButton = findViewById(R.id.cancel);
        countDownText = findViewById(R.id.match_count_down);
        noticeText = findViewById(R.id.notice);
        countDownText.setVisibility(View.GONE);
        noticeText.setText(getResources().getString(R.string.quick_match_notice));
        cancelButton.setText(getString(R.string.start_match));
        // At first the button reads "start match", and its click goes to AnRetryClickListener.
        cancelButton.setOnClickListener(new AnRetryClickListener(UIAnQuickMatch.this));
    }

    public final void startMatching() {
        isMatching = true;
        mPresenter.startMatch();
        noticeText.setVisibility(View.VISIBLE);
        countDownText.setVisibility(View.VISIBLE);
        cancelButton.setText(getString(R.string.cancel));
        if (mData != null) radarGroup.setData(mData);
        radarGroup.startScan();
    }

    public final void stopMatch() {
        isMatching = false;
        // The cancel event is logged on every stop, including timeouts and a found host, not only
        // on user cancels.
        Analytics.getInstance().onEvent("cancel_get_match_host");
        mPresenter.resetMatch();
        countDownText.setVisibility(View.GONE);
        noticeText.setVisibility(View.GONE);
        cancelButton.setText(getString(R.string.start_match));
        radarGroup.stopScan();
    }

    @Override
    public void showMatchHost(MatchHostResponse host) {
        isMatching = false;
        // stopMatch also clears isMatching and stops the radar before the dialog opens.
        stopMatch();
        showMatchHostDialog(host);
    }

    @Override
    public void showPersonalInfo(PersonalInfoResponse info) {
        // Each info reply flips the match state: with isMatching false, matching starts; if a
        // reply arrives while matching, the match stops.
        toggleMatch();
    }

    public void cancelAndExit() {
        stopMatch();
        finish();
    }

    public final void toggleMatch() {
        if (isMatching) {
            stopMatch();
        } else {
            startMatching();
        }
    }

    public void showMatchHostDialog(MatchHostResponse response) {
        // With an empty aid, no host is stored and no dialog appears, but the match has already
        // been stopped by showMatchHost.
        if (TextUtils.isEmpty(response.aid)) {
            return;
        }
        matchHost = response;
        Analytics.getInstance().onEvent("new_user_suggest_dialog_show");
        isHostDialogPending = false;

        Dialog dialog = DialogHelper.showMatchSuccessDialog(UIAnQuickMatch.this, response,
                new QuickMatchResultListener(UIAnQuickMatch.this, response),
                new AnCancelClickListener(UIAnQuickMatch.this)
        );
        // A touch outside cannot close the dialog, so the outcome is handled only by its buttons
        // and MatchDismissListener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new MatchDismissListener(UIAnQuickMatch.this, response));
        dialog.show();
    }

    /**
     * Callers should use this helper to open the screen, because it puts the avatar list under the
     * "heads" key that onCreate reads.
     */
    public static void start(Context context, ArrayList<String> uris) {
        Intent intent = new Intent(context, UIAnQuickMatch.class);
        intent.putStringArrayListExtra("heads", uris);
        context.startActivity(intent);
    }

}
