/*
 * Shows the premium membership screen: a two-column grid of perks with a header (user name, days
 * left) and a footer buy button, plus a bottom sheet for picking and buying a premium item. Setup
 * runs from initViews to initData, which builds the grid and constructs a PremiumPresenter;
 * setPresenter then loads data when the user is logged in. The presenter reports back through the
 * PremiumView callbacks, and showPersonalInfo rebuilds the perk list and buy controls from the
 * UserManager levels. Both startActivity and showBottomBuyDialog go through a login check that
 * runs their body only for a logged-in user, or when no method signature is found.
 */
package com.sun.common.ui.act.mvp.me.premium;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sun.common.login.LoginManager;
import com.sun.common.model.PersonalInfoResponse;
import com.sun.common.model.PremiumItem;
import com.sun.common.model.PremiumWealData;
import com.sun.common.ui.adapter.PremiumItemAdapter;
import com.sun.common.ui.adapter.PremiumWealAdapter;

import in.videocall.hara.R;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.login.LoginCheckAspect;
import app.login.PhoneLoginHandler;
import app.annotation.MethodFlag;
import app.client.core.account.manager.UserManager;
import app.analytics.Analytics;
import app.main.common.ui.adapter.HeaderFooterAdapter;
import app.ui.base.ToolbarActivity;
import app.premium.member.BindPhoneLoginListener;
import app.premium.member.DismissFragmentRunnable;
import app.premium.member.FinishMemberClickListener;
import app.premium.member.GoToStoreClickListener;
import app.premium.member.MemberInfoClickListener;
import app.premium.member.PremiumBuyClickListener;
import app.premium.member.PremiumDismissClickListener;
import app.premium.member.PremiumItemClickListener;
import app.premium.member.PremiumMemberActions;
import app.premium.member.PremiumRefreshCallback;
import app.premium.member.PremiumView;
import app.util.DisplayUtils;
import app.util.ToastUtils;
import app.util.ViewUtils;
import app.ui.dialog.DialogHelper;
import app.ui.widget.decoration.SpaceItemDecoration;

public class UIPremiumMember extends ToolbarActivity implements PremiumView {

    /**
     * Join point descriptors for the two login-checked methods. They are filled once by the static
     * initializer, so they are set before startActivity or showBottomBuyDialog can run.
     */
    public static JoinPoint.StaticPart startActivityJoinPoint;
    public static JoinPoint.StaticPart showBuyDialogJoinPoint;

    /**
     * Set only through setPresenter. Methods that call it without a null check (reloadData,
     * showRetry) need it set first.
     */
    public PremiumMemberActions mPresenter;

    /**
     * Backing list of the perk grid. fillWealList clears and refills this same instance, so the
     * adapter made in initData keeps seeing it without being rebuilt.
     */
    public List<PremiumWealData> mData;
    public PremiumWealAdapter mAdapter;

    public PremiumItemAdapter itemAdapter;
    public RecyclerView dialogList;
    /**
     * Items for the buy sheet. The list is never reassigned, and openBuyDialog builds its adapter
     * on this instance, so showPremiumItems only has to change its contents.
     */
    public List<PremiumItem> items = new ArrayList<>();

    /**
     * Stays null until initPayHelper runs, which is why onActivityResult checks it.
     */
    public PhoneLoginHandler payHelper;

    /**
     * Starts at 0, which matches the first item that showPremiumItems marks as checked.
     */
    public int selectedPosition = 0;
    public ImageView closeButton;
    public TextView dialogBuyButton;

    @MethodFlag(userDefine = 1)
    public static void startActivity(Context context, String reason) {

        // Packs the static part and both arguments into a join point, so the login check can read
        // this method's MethodFlag annotation before starting the activity.
        JoinPoint makeJP = Factory.makeJP(startActivityJoinPoint, (Object)null, (Object)null, context, reason);
        // The activity opens only through checkLoginForStart. If the user is logged out, the login
        // type from the annotation is handled instead.
        UIPremiumMember.checkLoginForStart(context, reason, makeJP, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint)makeJP);

    }

    @MethodFlag(userDefine = 1)
    private void showBottomBuyDialog() {

        // Same login-gated route as startActivity. On success the sheet is built by openBuyDialog.
        JoinPoint makeJP = Factory.makeJP(showBuyDialogJoinPoint, (Object)this, (Object)this);
        UIPremiumMember.checkLoginForBuyDialog(this, makeJP, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint)makeJP);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code is passed on to the pay helper. Every other result stops after
        // the super call.
        if (requestCode == 10001) {
            if (payHelper != null) payHelper.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onError(int id, String msg) {
        // Closes any open loading dialog. The id and message are not shown.
        hideLoading();
    }

    @Override
    public void initViews() {
        Analytics.getInstance().onEvent("premium_activity_create");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // initData uses this list, so this assignment has to happen before initData runs.
        premiumWealList = findViewById(R.id.premium_weal_list);
    }

    /**
     * Shows the loading dialog, then starts a phone login whose outcome is handled by
     * BindPhoneLoginListener.
     */
    public final void initPayHelper() {
        showEmpty();
        payHelper = new PhoneLoginHandler(this);
        payHelper.login(new BindPhoneLoginListener(this));
    }

    @Override
    public void showLoading() {
        // Despite its name, this shows a recharge prompt whose buttons either lead to the store or
        // finish the screen, each closing the dialog.
        View loadingView = View.inflate(this, R.layout.c3layout_rechage_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(loadingView);
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();
        // The prompt is made non-cancelable after show(), so back or outside taps can't dismiss
        // it. Only the two buttons can.
        dialog.setCancelable(false);
        TextView tvDescOne = loadingView.findViewById(R.id.tv_desc_1);
        TextView tvDescTwo = loadingView.findViewById(R.id.tv_desc);
        tvDescTwo.setText(getString(R.string.recharge_dialog_premium_desc));
        tvDescOne.setVisibility(View.GONE);
        loadingView.findViewById(R.id.tv_recharge).setOnClickListener(new GoToStoreClickListener(this, dialog));
        //close
        loadingView.findViewById(R.id.iv_close).setOnClickListener(new FinishMemberClickListener(this, dialog));
    }

    @Override
    public void showEmpty() {

        // Shows a loading dialog and dismisses it after 8000 ms in any case, so a reply that never
        // arrives can't leave it up for good.
        DialogFragment showLoadingDialog = DialogHelper.showCancelableLoadingDialog(UIPremiumMember.this, false);

        dismissDialogDelayed(8000, showLoadingDialog);
    }

    @Override
    public void showPremiumItems(@NonNull List<PremiumItem> data) {
        Analytics.getInstance().onEvent("premium_get_price_success");
        items.clear();
        items.addAll(data);
        // An empty reply leaves nothing checked. Otherwise the first item becomes the default
        // choice.
        if (data.size() > 0) {
            PremiumItem item = items.get(0);
            item.isChecked = true;
        }
    }

    @Override
    public void showMessage(String message) {
        // Shows a fixed success string whatever the message says, then reloads the profile so the
        // header and perks update.
        ToastUtils.showToastResId(R.string.patch_success);
        if (mPresenter != null) {
            mPresenter.getMyInfo();
        }
    }

    @Override
    public void hideLoading() {
        // Looks up the dialog by the activity's local class name tag. If no dialog is found,
        // nothing happens.
        DialogFragment dialog =
                (DialogFragment) getSupportFragmentManager().findFragmentByTag(getLocalClassName());
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showRetry() {
        // Reports a buy success and reloads the profile. It calls mPresenter without a null check,
        // so a presenter must already be set.
        Analytics.getInstance().onEvent("premium_buy_success");
        ToastUtils.showToast(getString(R.string.premium__buy_success));
        mPresenter.getMyInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cqactivity_premium;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mData = new ArrayList<>();
        mAdapter = new PremiumWealAdapter(mData);
        // Header and footer views go on mAdapter, but the RecyclerView is given this wrapper
        // around it.
        HeaderFooterAdapter videoChatSession = new HeaderFooterAdapter<>(mAdapter);
        premiumWealList.setLayoutManager(new GridLayoutManager(this, 2));
        View headerView = LayoutInflater.from(this).inflate(R.layout.c19activity_premium_header, null);
        View footerView = LayoutInflater.from(this).inflate(R.layout.cmkactivity_premium_footer, null);
        leftDayText = headerView.findViewById(R.id.left_day);
        usernameText = headerView.findViewById(R.id.username);
        buyButton = footerView.findViewById(R.id.premium_buy);
        buyButton.setOnClickListener(new MemberInfoClickListener(this));
        mAdapter.addHeaderView(headerView);
        mAdapter.addFooterView(footerView);
        premiumWealList.setAdapter(videoChatSession);
        // The presenter is built with this view and is not kept here. mPresenter is only assigned
        // through setPresenter.
        new PremiumPresenter(this);
    }

    @Override
    public void setPresenter(PremiumMemberActions presenter) {
        mPresenter = presenter;
        // Logged-out users get no data load, and the days-left line is hidden.
        if (LoginManager.getInstance().isLoggedIn()) {
            reloadData();
        } else {
            ViewUtils.setVisibility(leftDayText, View.GONE);
        }

    }
    /**
     * Opens the timed loading dialog before asking for both profile and payment result, so the
     * dialog covers both requests.
     */
    public final void reloadData() {
        showEmpty();
        mPresenter.getMyInfo();
        mPresenter.showPaymentResult();
    }

    /**
     * Resets the grid to the six base perks. showPersonalInfo adds level-specific perks after it.
     */
    public final void fillWealList() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.clear();
        mData.add(new PremiumWealData(R.drawable.cuwic_premium_weal_recharge, R.string.premium_weal_rechagre));
        mData.add(new PremiumWealData(R.drawable.c8bic_premium_weal_msg, R.string.premium_weal_msg));
        mData.add(new PremiumWealData(R.drawable.c9mic_premium_weal_video, R.string.premium_weal_video));
        mData.add(new PremiumWealData(R.drawable.c4ic_premium_weal_follow, R.string.premium_weal_follow));
        mData.add(new PremiumWealData(R.drawable.cxic_premium_weal_badge, R.string.premium_weal_badge));
        mData.add(new PremiumWealData(R.drawable.cvbic_premium_weal_service, R.string.premium_weal_service));
    }

    @Override
    public void showPersonalInfo(PersonalInfoResponse info) {
        hideLoading();
        ViewUtils.setVisibility(findViewById(R.id.content_root), View.VISIBLE);
        ViewUtils.setText(usernameText, UserManager.getManager().getUserName());
        // Picks the perk set and title from the VIP level. Level -1, or a VIP at level 1, gets the
        // base six perks plus lucky spin (7 items, vip_member). Level -2, or a VIP at level 2,
        // gets four extra perks (10 items, svip_member). Everyone else gets the base six with
        // premium_name.
        if (UserManager.getManager().getVipLevel() != -1
                && (!UserManager.getManager().isVip() || UserManager.getManager().getVipLevel() != 1)) {
            if (UserManager.getManager().getVipLevel() != -2
                    && (!UserManager.getManager().isVip() || UserManager.getManager().getVipLevel() != 2)) {

                fillWealList();
                setTitle(getString(R.string.premium_name));
            } else {

                fillWealList();
                mData.add(new PremiumWealData(R.drawable.c9fic_premium_weal_car, R.string.premium_weal_enter_animation));
                mData.add(new PremiumWealData(R.drawable.ctic_premium_weal_phone, R.string.premium_weal_free_call));
                mData.add(new PremiumWealData(R.drawable.cqic_premium_weal_lucky_spin, R.string.premium_weal_golden));
                mData.add(new PremiumWealData(R.drawable.caic_premium_weal_rating, R.string.premium_weal_rating));

                setTitle(getString(R.string.svip_member));
            }
        } else {

            //lucky spin filling
            fillWealList();
            mData.add(new PremiumWealData(R.drawable.cqic_premium_weal_lucky_spin, R.string.premium_weal_golden));
            setTitle(getString(R.string.vip_member));
        }
        // The list was changed in place, so a full refresh is needed for the grid to show the new
        // set.
        mAdapter.notifyDataSetChanged();

        // Branch order matters: special level is checked before VIP, and VIP before free and
        // premium. A user matching several flags gets the first match. The free-user branch sets
        // text but leaves the days-left view's visibility as it is.
        if (UserManager.getManager().isSpecialLevel()) {
            ViewUtils.setText(buyButton, getString(R.string.vip_get_it));
            ViewUtils.setVisibility(leftDayText, View.VISIBLE);
            ViewUtils.setText(leftDayText, getString(R.string.not_premium));
        } else if (UserManager.getManager().isVip()) {
            ViewUtils.setVisibility(buyButton, View.GONE);
            showRemainingDays(info.mVipInfo.end);
        } else if (UserManager.getManager().isFreeUser()) {
            ViewUtils.setText(buyButton, getString(R.string.purchase_now));
            ViewUtils.setText(leftDayText, getString(R.string.not_premium));
        } else if (UserManager.getManager().isPremium()) {
            ViewUtils.setText(buyButton, getString(R.string.premium_renew));
            showRemainingDays(info.mPremiumInfo.end);
        } else {
            ViewUtils.setVisibility(buyButton, View.GONE);
            ViewUtils.setVisibility(leftDayText, View.GONE);
        }
    }

    public final void showRemainingDays(long endTime) {
        // endTime is in seconds, so it is turned into milliseconds, the current time is
        // subtracted, and the result is divided down to whole days, truncating toward zero.
        // Example: 259,200,000 ms left gives 259,200,000/60/60/24/1000 = 3 days. A past end time
        // gives zero or a negative count.
        long between = (endTime * 1000 - System.currentTimeMillis()) / 60 / 60 / 24 / 1000;
        ViewUtils.setVisibility(leftDayText, View.VISIBLE);
        // More than 3650 days left is shown as lifetime instead of a number.
        if (between > 3650) {
            ViewUtils.setText(leftDayText, getString(R.string.left_day_lifetime));
        } else {
            ViewUtils.setText(leftDayText, getString(R.string.left_day, String.valueOf(between)));
        }
    }

    public TextView leftDayText;
    public TextView usernameText;
    public RecyclerView premiumWealList;
    public TextView buyButton;

    /**
     * These static helpers take the activity as an explicit argument and read or change its state.
     */
    public static void invokeInitPayHelper(UIPremiumMember act) {
        act.initPayHelper();
    }

    public void dismissDialogDelayed(long millis, DialogFragment dialogFragment) {
        // Runs on the activity's handler, so the dismissal happens on that handler's thread after
        // the delay, even if the dialog was already closed.
        getHandler().postDelayed(new DismissFragmentRunnable(this, dialogFragment), millis);
    }

    public static void triggerBuyClick(UIPremiumMember act) {
        act.handleBuyClick();
    }

    public static List<PremiumItem> getItems(UIPremiumMember act) {
        return act.items;
    }

    public static PremiumItemAdapter getItemAdapter(UIPremiumMember act) {
        return act.itemAdapter;
    }

    public static PremiumMemberActions getPresenter(UIPremiumMember act) {
        return act.mPresenter;
    }

    /**
     * Stores the position and returns it, so a caller can assign and use it in one expression.
     */
    public static int setSelectedPosition(UIPremiumMember act, int pos) {
        act.selectedPosition = pos;
        return pos;
    }

    public static int getSelectedPosition(UIPremiumMember act) {
        return act.selectedPosition;
    }

    public static void initAspectJoinPoints() {
        // Builds the method-execution signatures for the two guarded methods. The join points that
        // startActivity and showBottomBuyDialog create rely on these.
        Factory factory = new Factory("UIPremiumMember.java", UIPremiumMember.class);
        startActivityJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "startActivity", "com.sun.common.ui.act.mvp.me.premium.UIPremiumMember", "android.content.Context:java.lang.String", "context:reason", "", "void"), 73);
        showBuyDialogJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showBottomBuyDialog", "com.sun.common.ui.act.mvp.me.premium.UIPremiumMember", "", "", "", "void"), 185);
    }

    static {
        initAspectJoinPoints();
    }

    public static final void launchPremium(Context context, String reason, JoinPoint joinPoint) {
        Analytics.getInstance().onEvent("enter_prem");
        // The second event carries the caller's reason. For example, a reason of "profile" logs
        // "enter_prem_profile", and a null reason logs "enter_prem_null" through string
        // concatenation.
        Analytics.getInstance().onEvent("enter_prem_" + reason);
        context.startActivity(new Intent(context, UIPremiumMember.class));
    }

    public final void handleBuyClick() {
        // Special-level users go to the VIP phone-binding dialog, which refreshes the screen
        // through PremiumRefreshCallback. All others go to the login-gated buy sheet.
        if (UserManager.getManager().isSpecialLevel()) {
            Analytics.getInstance().onEvent("click_to_active_premium_vip");
            DialogHelper.showVipBindPhoneDialog(this, new PremiumRefreshCallback(this));
        } else {
            Analytics.getInstance().onEvent("premium_activity_buy");
            showBottomBuyDialog();
        }
    }

    public static final void openBuyDialog(UIPremiumMember activity, JoinPoint joinPoint) {
        Analytics.getInstance().onEvent("premium_show_bottom_buy_dialog");
        // Every call builds a new sheet and replaces the activity's dialog fields and itemAdapter,
        // so those fields always point at the newest sheet.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.c9layout_bottom_dialog_premium, null);
        activity.dialogList = dialogView.findViewById(R.id.premium_list);
        activity.closeButton = dialogView.findViewById(R.id.close);
        activity.dialogBuyButton = dialogView.findViewById(R.id.dialog_buy);
        activity.itemAdapter = new PremiumItemAdapter(R.layout.c7yitem_premium_item, activity.items);
        activity.dialogList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // Horizontal strip of items with 14 dp spacing. Item taps and the buy button are handled
        // by listeners that get the activity, and the buy listener also gets the sheet.
        activity.dialogList.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dpToPx(14.0F), false, false));
        activity.dialogList.setAdapter(activity.itemAdapter);
        activity.closeButton.setOnClickListener(new PremiumDismissClickListener(activity, bottomSheetDialog));
        activity.itemAdapter.setOnItemClickListener(new PremiumItemClickListener(activity));
        activity.dialogBuyButton.setOnClickListener(new PremiumBuyClickListener(activity, bottomSheetDialog));
        bottomSheetDialog.setContentView(dialogView);
        bottomSheetDialog.show();
    }

    public static final void checkLoginForStart(Context context, String reason, JoinPoint joinPoint, LoginCheckAspect loginCheckAspect, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        // Without a resolvable method, the screen opens with no login check.
        if (methodSignature == null || methodSignature.getMethod() == null) {
            launchPremium(context, reason, proceedingJoinPoint);
            return;
        }
        MethodFlag methodFlag = methodSignature.getMethod().getAnnotation(MethodFlag.class);
        // A method without MethodFlag opens nothing and triggers no login.
        if (methodFlag == null) {
            return;
        }
        if (LoginManager.getInstance().isLoggedIn()) {
            launchPremium(context, reason, proceedingJoinPoint);
        } else {
            // Logged-out users are not sent to the screen. The annotation's userDefine value (1 on
            // startActivity) chooses the login flow.
            LoginManager.getInstance().handleLoginType(methodFlag.userDefine());
        }
    }

    /**
     * Mirrors checkLoginForStart for the buy sheet: with no resolvable method it opens, without
     * the flag it does nothing, logged-in users get the sheet, and others are sent to the flagged
     * login flow.
     */
    public static final void checkLoginForBuyDialog(UIPremiumMember activity, JoinPoint joinPoint, LoginCheckAspect loginCheckAspect, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (methodSignature == null || methodSignature.getMethod() == null) {
            openBuyDialog(activity, proceedingJoinPoint);
            return;
        }
        MethodFlag methodFlag = methodSignature.getMethod().getAnnotation(MethodFlag.class);
        if (methodFlag == null) {
            return;
        }
        if (LoginManager.getInstance().isLoggedIn()) {
            openBuyDialog(activity, proceedingJoinPoint);
        } else {
            LoginManager.getInstance().handleLoginType(methodFlag.userDefine());
        }
    }
}
