/*
 * Shows a post-call rating screen as an activity. launch packs the call message, rating config,
 * peer name, avatar, aid and call length into an Intent, and initData reads them back to fill the
 * views that initViews looked up, so initViews must run first. Clicks go from onClick through
 * onClickAroundAdvice, which throttles them using SingleClickAspect's shared last-click time, and
 * then to handleClick. handleClick switches between the good and bad label sets or submits a
 * CommentsData through the presenter. mPresenter is set only by setPresenter, and both submitting
 * and the delayed dismissal after onCommentsLoaded or onCommentsError depend on it.
 */
package com.sun.common.ui.act.mvp.main.home.comments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.donkingliang.labels.LabelsView;
import com.sun.common.model.CommentsData;
import com.sun.common.model.EvaluateConfigResponse;
import com.sun.common.model.UserInfoResponse;
import com.sun.common.model.VChatMsg;

import in.videocall.hara.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.analytics.Analytics;
import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;
import app.ui.base.ToolbarActivity;
import app.home.video.comments.CommentLabelSelectListener;
import app.home.video.comments.CommentsPresenter;
import app.home.video.comments.CommentsPresenterImpl;
import app.home.video.comments.CommentsView;
import app.home.video.comments.CommentsDismissConsumer;
import app.client.core.account.manager.UserManager;
import app.util.DisplayUtils;
import app.util.CountdownObservable;
import app.util.ViewUtils;
import app.ui.dialog.DialogHelper;
import app.ui.dialog.DismissCallback;
import com.tools.log.Logger;

public class UICommentsDialog extends ToolbarActivity implements View.OnClickListener, CommentsView, DismissCallback {

    /**
     * Built once in the static initializer and passed to Factory.makeJP on every click, so it must
     * be set before any click arrives.
     */
    public static JoinPoint.StaticPart onClickStaticPart;

    public ImageView userImg;
    public TextView rateUsButton;
    public TextView callingTime;
    public TextView userNickname;
    public TextView satisfiedButton;
    public TextView unsatisfiedButton;
    public LabelsView labelsView;

    /**
     * Set only when the matching Intent extra has the right type, otherwise null; handleClick
     * reads its cid and aid on submit.
     */
    public VChatMsg vChatMsg;
    /**
     * Supplies the reward shown on the submit button and optional server label lists that replace
     * the defaults.
     */
    public EvaluateConfigResponse evaluateConfig;

    /**
     * Labels offered for each mood: defaults are added in initViews, and initData replaces them
     * with server lists that are not empty.
     */
    public List<String> badComments = new ArrayList<>();
    public List<String> goodComments = new ArrayList<>();
    /**
     * Reasons the user picked; cleared whenever the mood changes and sent as textId on submit.
     */
    public List<String> mResult = new ArrayList<>();

    /**
     * Selects evaluateType on submit, 1 when satisfied and 2 otherwise.
     */
    public boolean isSatisfied = false;

    @Override
    public int getLayoutId() {
        return R.layout.c2dialog_comments;
    }

    public CommentsPresenter mPresenter;

    /**
     * These static accessors expose the dialog's private-looking state to code that holds only a
     * dialog reference.
     */
    public static boolean isSatisfied(UICommentsDialog dialog) {
        return dialog.isSatisfied;
    }

    public static List getBadComments(UICommentsDialog dialog) {
        return dialog.badComments;
    }

    public static List getGoodComments(UICommentsDialog dialog) {
        return dialog.goodComments;
    }

    public static TextView getRateUsButton(UICommentsDialog dialog) {
        return dialog.rateUsButton;
    }

    public static List getResult(UICommentsDialog dialog) {
        return dialog.mResult;
    }

    /**
     * The extra keys must match the ones initData reads; callingTime is in seconds, since initData
     * splits it by 60.
     */
    public static void launch(Activity activity, VChatMsg vChatMsg, EvaluateConfigResponse evaluateConfig, UserInfoResponse userInfoResponse, int callingTime) {
        Intent intent = new Intent(activity, UICommentsDialog.class);
        intent.putExtra("vChatMsg", vChatMsg);
        intent.putExtra("evaluateConfig", evaluateConfig);
        intent.putExtra("name", userInfoResponse.name);
        intent.putExtra("head", userInfoResponse.head);
        intent.putExtra("aid", userInfoResponse.aid);
        intent.putExtra("callingTime", callingTime);
        activity.startActivity(intent);
    }

    @Override
    public void initViews() {
        Analytics.getInstance().onEvent("comment_dialog_show");

        // Default reasons: four bad and five good, kept only when the config gives no list of its
        // own.
        badComments.add(getString(R.string.comments_bad_1));
        badComments.add(getString(R.string.comments_bad_2));
        badComments.add(getString(R.string.comments_bad_3));
        badComments.add(getString(R.string.comments_bad_4));

        goodComments.add(getString(R.string.comments_good_1));
        goodComments.add(getString(R.string.comments_good_2));
        goodComments.add(getString(R.string.comments_good_3));
        goodComments.add(getString(R.string.comments_good_4));
        goodComments.add(getString(R.string.comments_good_5));


        ViewUtils.setOnClickListener(findViewById(R.id.ic_close), this);
        rateUsButton = findViewById(R.id.btn_dialog_comments_rateus);
        ViewUtils.setOnClickListener(rateUsButton, this);
        userImg = findViewById(R.id.userImg);
        userNickname = findViewById(R.id.userNickname);
        callingTime = findViewById(R.id.callingTime);
        satisfiedButton = findViewById(R.id.satisfied);
        ViewUtils.setOnClickListener(satisfiedButton, this);
        unsatisfiedButton = findViewById(R.id.unsatisfied);
        ViewUtils.setOnClickListener(unsatisfiedButton, this);
        labelsView = findViewById(R.id.labels);
        // Label selection is handled by a separate listener that is given this dialog.
        labelsView.setOnLabelSelectChangeListener(new CommentLabelSelectListener(this));


        // Starts in the satisfied state to match initData showing goodComments first.
        isSatisfied = true;

        // The new object is not stored here; the reference reaches mPresenter only through
        // setPresenter.
        new CommentsPresenterImpl(this);
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        // The dimmed backdrop appears only after the enter animation; leaving by back or close
        // makes it transparent again.
        ViewUtils.setBackgroundColor(findViewById(R.id.root_view), ContextCompat.getColor(this, R.color.cyblack_alpha_50));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ViewUtils.setBackgroundColor(findViewById(R.id.root_view), ContextCompat.getColor(this, R.color.transparent));
    }

    @Override
    public void onDismiss() {
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With no Intent, nothing is read and the views keep their layout defaults.
        if (getIntent() == null)
            return;
        if (getIntent().getSerializableExtra("vChatMsg") instanceof VChatMsg) {
            vChatMsg = (VChatMsg) getIntent().getSerializableExtra("vChatMsg");
        }
        if (getIntent().getSerializableExtra("evaluateConfig") instanceof EvaluateConfigResponse) {
            evaluateConfig = (EvaluateConfigResponse) getIntent().getSerializableExtra("evaluateConfig");
        }

        String name = getIntent().getStringExtra("name");
        String headPath = getIntent().getStringExtra("head");
        String aid = getIntent().getStringExtra("aid");
        int callingTime = getIntent().getIntExtra("callingTime", 0);
        // Example: 3725 seconds gives minutes 62, seconds 5, hours 1, so the format receives 1, 2
        // (62 - 60) and 5.
        int minutes = callingTime / 60;
        int seconds = callingTime % 60;
        int hours = minutes / 60;
        String displayResult = String.format(Locale.US, getString(R.string.video_call_time), hours, minutes - 60 * hours, seconds);
        ViewUtils.setText(this.callingTime, displayResult);
        ViewUtils.setText(userNickname, name);
        ImageLoaderHolder imageLoader = ImageLoaderHolder.getInstance();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(headPath);
        builder.circleCrop();
        builder.placeholder(UserManager.getDefaultHeader(aid, 2));
        builder.imageView(userImg);
        imageLoader.load(this, builder.build());

        // The button text embeds the reward value taken from the config.
        ViewUtils.setText(rateUsButton, getString(R.string.submit_anonymously, evaluateConfig.evaluateReward));

        // Server lists are used only when both are non-null; an empty list keeps the matching
        // defaults.
        if (evaluateConfig.good != null && evaluateConfig.bad != null) {
            if (!evaluateConfig.good.isEmpty()) {
                goodComments.clear();
                goodComments.addAll(evaluateConfig.good);
            }
            if (!evaluateConfig.bad.isEmpty()) {
                badComments.clear();
                badComments.addAll(evaluateConfig.bad);
            }
        }
        // Always opens on the good labels, in line with isSatisfied being true.
        labelsView.setLabels(goodComments);
    }

    @Override
    public void setPresenter(CommentsPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Wraps this click in a runtime join point and hands it to the around advice instead of
        // calling handleClick directly.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAroundAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void onCommentsLoaded() {
        DialogFragment dialogFragment;
        dialogFragment = DialogHelper.showUpdateCommentsDialog(this,
                true, this);
        // Hides the activity content while the result dialog is on screen.
        ViewUtils.setVisibility(findViewById(android.R.id.content), View.INVISIBLE);
        showFragmentDelayed(dialogFragment);
    }

    @Override
    public void onCommentsError() {
        DialogFragment dialogFragment;
        dialogFragment = DialogHelper.showUpdateCommentsDialog(this,
                false, this);
        ViewUtils.setVisibility(findViewById(android.R.id.content), View.INVISIBLE);
        showFragmentDelayed(dialogFragment);
    }

    /**
     * Schedules a CommentsDismissConsumer after 3000 ms for the shown fragment and hands the
     * subscription to the presenter; with no presenter nothing is scheduled and the fragment is
     * not dismissed here.
     */
    public final void showFragmentDelayed(DialogFragment dialogFragment) {
        if (mPresenter != null) {
            mPresenter.addDisposable(
                    CountdownObservable.timer(3000L).subscribe(new CommentsDismissConsumer(this, dialogFragment)));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter may be null if setPresenter was never called, so the check guards the cleanup
        // call.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /**
     * Puts each icon in the top slot above the button text. Bounds are set to the drawable's
     * minimum size because setCompoundDrawables draws only within preset bounds. A drawable that
     * resolves to null leaves its button unchanged.
     */
    public final void setSatisfactionIcons(int satisfiedIcon, int unsatisfiedIcon) {
        Drawable satisfied = ContextCompat.getDrawable(UICommentsDialog.this, satisfiedIcon);
        if (satisfied != null) {
            satisfied.setBounds(0, 0, satisfied.getMinimumWidth(), satisfied.getMinimumHeight());
            satisfiedButton.setCompoundDrawablePadding(DisplayUtils.dpToPx(10.0F));
            satisfiedButton.setCompoundDrawables(null, satisfied, null, null);
        }
        Drawable unsatisfied = ContextCompat.getDrawable(UICommentsDialog.this, unsatisfiedIcon);
        if (unsatisfied != null) {
            unsatisfied.setBounds(0, 0, unsatisfied.getMinimumWidth(), unsatisfied.getMinimumHeight());
            unsatisfiedButton.setCompoundDrawablePadding(DisplayUtils.dpToPx(10.0F));
            unsatisfiedButton.setCompoundDrawables(null, unsatisfied, null, null);
        }
    }

    /**
     * Keys follow mResult order, so two picks give reason_0 and reason_1; with no picks the event
     * is still sent, with an empty map.
     */
    public final void reportSelectedReasons() {
        HashMap<String, String> map = new HashMap<>();
        int size = mResult.size();
        for (int i = 0; i < size; i++) {
            map.put("reason_" + i, mResult.get(i));
        }
        Analytics.getInstance().onEventWithParams("vchatscore_rate_us_click", map);
    }

    static {
        // Runs at class load, so onClickStaticPart exists before the first click.
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("UICommentsDialog.java", UICommentsDialog.class);
        // Describes a public void onClick(View view) as a method-execution join point.
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.main.home.comments.UICommentsDialog",
                        "android.view.View", "view", "", "void"), 215);
    }

    // Lets a click through at most once per second, unless the click method is excepted
    public static final void onClickAroundAdvice(UICommentsDialog dialog, View v, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // When the aspect is disabled, every click goes straight through.
        if (!SingleClickAspect.isEnabled(aspect)) {
            handleClick(dialog, v, joinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            // A click method carrying SingleClick skips the time check entirely.
            Signature signature = joinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    handleClick(dialog, v, joinPoint);
                    return;
                }
            }
            // The last-click time is shared through SingleClickAspect and updated only when a
            // click passes. Example: a pass at 10000 ms, then a click at 10600 is dropped (600 <
            // 1000) and one at 11050 passes.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                handleClick(dialog, v, joinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            // An error thrown by handleClick itself is rethrown. An error from the throttle logic
            // is logged and the click is still handled once, so it is never lost or run twice.
            if (proceeded) {
                throw throwable;
            }
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            handleClick(dialog, v, joinPoint);
        }
    }


    public static final void handleClick(UICommentsDialog dialog, View v, JoinPoint joinPoint) {
        // Dispatches by view id; any other id does nothing.
        switch (v.getId()) {
            case R.id.ic_close: {
                ViewUtils.setBackgroundColor(dialog.findViewById(R.id.root_view),
                        ContextCompat.getColor(dialog, R.color.transparent));
                Analytics
                        .getInstance().onEvent("comment_dialog_close");
                dialog.finish();
                break;
            }
            case R.id.btn_dialog_comments_rateus: {
                // rate us click
                CommentsData commentsData = new CommentsData();
                // The star value is fixed at 1 and the mood is carried by evaluateType; the
                // selected reasons go in textId.
                commentsData.star = 1f;
                commentsData.cid = dialog.vChatMsg.cid;
                commentsData.aid = dialog.vChatMsg.aid;
                commentsData.textId = dialog.mResult;
                commentsData.evaluateType = dialog.isSatisfied ? 1 : 2;
                dialog.mPresenter.loadComments(commentsData);
                // Analytics are reported right after the request is handed to the presenter,
                // whatever its outcome.
                dialog.reportSelectedReasons();
                break;
            }
            case R.id.unsatisfied: {
                // Changing mood clears the earlier picks and disables the submit button, since
                // those picks belonged to the other label set.
                dialog.isSatisfied = false;
                dialog.mResult.clear();
                dialog.rateUsButton.setEnabled(false);
                dialog.rateUsButton.setBackground(ContextCompat.getDrawable(dialog, R.drawable.cf7shape_comments_btn_enable));
                dialog.setSatisfactionIcons(R.drawable.cmic_satisfied, R.drawable.czic_unsatisfied_checked);
                ViewUtils.setTextColor(dialog.satisfiedButton, ContextCompat.getColor(dialog, R.color.ct2text_color_5));
                ViewUtils.setTextColor(dialog.unsatisfiedButton, ContextCompat.getColor(dialog, R.color.c88text_color_main));
                // Swaps the labels to the bad set, so later picks come from it.
                dialog.labelsView.setLabels(dialog.badComments);
                Analytics
                        .getInstance().onEvent("click_comments_unsatisfied");
                break;
            }
            case R.id.satisfied: {
                // The same as the unsatisfied case, with the roles reversed: the checked icon and
                // main text color move to the satisfied button, and the good labels return.
                dialog.isSatisfied = true;
                dialog.mResult.clear();
                dialog.rateUsButton.setEnabled(false);
                dialog.rateUsButton.setBackground(ContextCompat.getDrawable(dialog, R.drawable.cf7shape_comments_btn_enable));
                dialog.setSatisfactionIcons(R.drawable.clic_satisfied_checked, R.drawable.chmic_unsatisfied);
                ViewUtils.setTextColor(dialog.satisfiedButton, ContextCompat.getColor(dialog, R.color.c88text_color_main));
                ViewUtils.setTextColor(dialog.unsatisfiedButton, ContextCompat.getColor(dialog, R.color.ct2text_color_5));
                dialog.labelsView.setLabels(dialog.goodComments);
                Analytics
                        .getInstance().onEvent("click_comments_satisfied");
                break;
            }
        }
    }
}
