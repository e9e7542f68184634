/*
 * Shows the current user's account data (avatar, name, id, follower counts, gold balance, premium
 * or VIP state, and the accept-call and accept-voice switches) and wires each row to its click or
 * switch listener. initViews first fills the views from values cached in UserManager. loadData
 * then creates a MePresenter. setPresenter stores it and requests user info and the custom-service
 * contact, which showPersonalInfo and onCustomIdLoaded render, replacing the cached values. Gender
 * and login state decide which rows are visible, and loadDataIfNeeded recomputes the sign-in
 * entry. Login-gated actions (starting chat, opening phone binding) build a join point and pass
 * through a login-check advice before their bodies run. Static accessors let outside listeners
 * reach private members.
 */
package com.sun.common.ui.act.mvp.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.sun.common.core.App;
import com.sun.common.login.LoginManager;
import com.sun.common.model.CustomIdResponse;
import com.sun.common.model.PersonalInfoResponse;
import com.sun.common.ui.act.mvp.me.bind.UIBindPhone;

import in.videocall.hara.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import q.rorbin.badgeview.QBadgeView;

import app.login.LoginCheckAspect;
import app.annotation.MethodFlag;
import app.client.core.account.manager.UserManager;
import app.analytics.Analytics;
import app.chat.ChatManager;
import app.startup.permission.PermissionList;
import app.ui.base.BaseLazyFragment;
import app.ui.me.listener.AttentionClickListener;
import app.common.core.ui.home.tab.me.AutoReplyClickListener;
import app.ui.me.listener.CallRecordClickListener;
import app.main.common.ui.page.mvp.me.FollowersClickListener;
import app.ui.me.listener.FollowingClickListener;
import app.ui.me.listener.InfoEditClickListener;
import app.ui.me.listener.MeBlockRecordClickListener;
import app.ui.me.listener.MeCallSwitchListener;
import app.ui.me.listener.MeFindClickListener;
import app.ui.me.listener.MeHomeClickListener;
import app.ui.me.listener.MeHostFilterSwitchListener;
import app.ui.me.listener.MePremiumClickListener;
import app.ui.me.listener.MeRefreshClickListener;
import app.ui.me.listener.MeSettingsClickListener;
import app.ui.me.listener.MeVideoRecordPermissionListener;
import app.ui.me.listener.MeView;
import app.ui.me.listener.MeView2;
import app.ui.me.listener.PremiumServiceClickListener;
import app.ui.me.listener.ReportClickListener;
import app.ui.me.listener.RunBackgroundClickListener;
import app.ui.me.listener.StoreClickListener;
import app.ui.me.listener.VideoRecordClickListener;
import app.ui.me.listener.VoiceTalkSwitchListener;
import app.ui.me.listener.WalletClickListener;
import app.util.BadgeUtils;
import app.util.PermissionUtils;
import app.util.SceneChangeNotifier;
import app.util.ToastUtils;
import app.util.ViewUtils;
import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;
import com.tools.log.Logger;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class MeFragment extends BaseLazyFragment implements MeView2 {

    /**
     * Set in the static initializer, so they exist before any instance calls oncClickToBindPhone
     * or loginIm.
     */
    public static JoinPoint.StaticPart bindPhoneStaticPart;
    public static JoinPoint.StaticPart loginImStaticPart;

    public ImageView headImage;
    public ImageView premiumBgImage;
    public TextView stateText;
    public ImageView stateImage;
    public TextView bindStatusView;
    public TextView nameView;
    public TextView idView;
    public TextView followersView;
    public TextView followingView;
    public TextView accountNumsView;
    public View serviceView;
    public TextView premiumDayView;
    public ImageView serviceHeadImage;
    public TextView serviceNameView;
    public SwitchView callSwitch;
    public View aliveLayout;
    public SwitchView voiceSwitch;
    public SwitchView langSwitch;
    public QBadgeView reportBadge;
    public View reportNumsView;
    public View reportView;
    /**
     * True when the server reports premium or the local user is VIP. It is set in
     * showPersonalInfo, is false until then, and is read outside through isPremium.
     */
    public boolean premium;

    /**
     * Assigned only in setPresenter and null before that, which is why the lifecycle callbacks
     * check it.
     */
    public MeView mPresenter;

    static {
        initStaticParts();
    }

    /**
     * The bundle is empty, because all displayed data comes from UserManager and the presenter.
     */
    public static MeFragment newInstance() {
        final Bundle args = new Bundle();
        final MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Join point descriptors for the login check woven around loginIm() and oncClickToBindPhone()
    public static void initStaticParts() {
        Factory factory = new Factory("MeFragment.java", MeFragment.class);
        bindPhoneStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "oncClickToBindPhone", "com.sun.common.ui.act.mvp.me.MeFragment", "", "", "",
                "void"), 423);
        loginImStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loginIm", "com.sun.common.ui.act.mvp.me.MeFragment", "", "", "", "void"),
                578);
    }

    @Override
    public int getLayoutId() {
        return R.layout.c2fragment_me;
    }

    @Override
    public void initViews() {
        headImage = (ImageView) findViewById(R.id.img_my_head);

        // The default avatar, picked from user id and gender, shows at once. The remote avatar
        // request further down replaces it.
        headImage.setImageResource(UserManager.getDefaultHeader(
                UserManager.getManager().getUserId(),
                UserManager.getManager().getGender())
        );
        headImage.setOnClickListener(new MeHomeClickListener(this));

        premiumBgImage = (ImageView) findViewById(R.id.premium_bg);

        bindStatusView = (TextView) findViewById(R.id.tv_nav_bind_status);

        nameView = (TextView) findViewById(R.id.txt_my_name);
        idView = (TextView) findViewById(R.id.txt_my_id);
        followersView = (TextView) findViewById(R.id.txt_my_followers);
        followingView = (TextView) findViewById(R.id.txt_my_following);
        accountNumsView = (TextView) findViewById(R.id.tv_nav_account_nums);
        serviceView = findViewById(R.id.nav_service);

        premiumDayView = (TextView) findViewById(R.id.tv_nav_premium_day);
        serviceHeadImage = (ImageView) findViewById(R.id.nav_service_head);
        serviceNameView = (TextView) findViewById(R.id.nav_service_name);

        aliveLayout = findViewById(R.id.nav_alive_layout);
        // This gender-based visibility is replaced below, where the layout is set GONE for
        // everyone.
        aliveLayout.setVisibility(UserManager.getManager().isFemale() ? View.VISIBLE : View.GONE);

        callSwitch = (SwitchView) findViewById(R.id.nav_call_switch);
        voiceSwitch = (SwitchView) findViewById(R.id.nav_voice_switch);
        accountNumsView.setText(String.valueOf(UserManager.getManager().getGold()));
        reportView = findViewById(R.id.nav_report);
        reportView.setOnClickListener(new ReportClickListener(this));
        reportNumsView = findViewById(R.id.tv_nav_report_nums);
        reportBadge = BadgeUtils.createBadge(getContext(), reportNumsView, null);

        voiceSwitch.setOnCheckedChangeListener(new VoiceTalkSwitchListener(this));
        // Accept-video and accept-voice rows are hidden when the cached gender value is 1.
        // showPersonalInfo repeats this with the server's gender.
        findViewById(R.id.rl_accept_video).setVisibility(UserManager.getManager().getGender() == 1 ? View.GONE : View.VISIBLE);
        findViewById(R.id.rl_accept_voice).setVisibility(UserManager.getManager().getGender() == 1 ? View.GONE : View.VISIBLE);

        aliveLayout.setVisibility(View.GONE);
        aliveLayout.setOnClickListener(new RunBackgroundClickListener(this));

        callSwitch.setOnCheckedChangeListener(new MeCallSwitchListener(this));

        if (UserManager.getManager().isFemale()) {
            reportView.setVisibility(View.VISIBLE);
            findViewById(R.id.nav_filter).setVisibility(View.VISIBLE);
        } else {
            reportView.setVisibility(View.GONE);
            findViewById(R.id.nav_filter).setVisibility(View.GONE);
        }

        langSwitch = (SwitchView) findViewById(R.id.nav_lang_switch);
        // The state is set before the listener is attached, so this initial value never reaches
        // MeHostFilterSwitchListener.
        langSwitch.setChecked(UserManager.getManager().isFilterHost());
        langSwitch.setOnCheckedChangeListener(new MeHostFilterSwitchListener(this));
        findViewById(R.id.relative_my_followers).setOnClickListener(new FollowersClickListener(this));
        findViewById(R.id.nav_store).setOnClickListener(new StoreClickListener(this));
        findViewById(R.id.relative_my_following).setOnClickListener(new FollowingClickListener(this));
        findViewById(R.id.ic_edit_info).setOnClickListener(new InfoEditClickListener(this));
        findViewById(R.id.nav_premium).setOnClickListener(new MePremiumClickListener(this));
        findViewById(R.id.nav_settings).setOnClickListener(new MeSettingsClickListener(this));
        findViewById(R.id.nav_wallet).setOnClickListener(new WalletClickListener(this));
        findViewById(R.id.nav_records).setOnClickListener(new CallRecordClickListener(this));
        findViewById(R.id.nav_block).setOnClickListener(new MeBlockRecordClickListener(this));

        idView.setText(getResources().getString(R.string.id, String.valueOf(UserManager.getManager().getRid())));
        nameView.setText(UserManager.getManager().getUserName());
        // Counts start at 0 until showPersonalInfo writes the server's figures.
        followingView.setText(String.valueOf(0));
        followersView.setText(String.valueOf(0));
        // XOR is true only when the cached flag and the switch disagree (for example, cached true
        // with the switch off). Only then is setChecked called.
        if (UserManager.getManager().isAcceptTalk() ^ callSwitch.isChecked()) {
            callSwitch.setChecked(UserManager.getManager().isAcceptTalk());
        }

        stateText = (TextView) findViewById(R.id.tv_single_item_state);
        stateImage = (ImageView) findViewById(R.id.img_single_item_state);
        stateImage.setVisibility(View.GONE);
        stateText.setVisibility(View.GONE);
        ImageLoaderHolder imageLoader = ImageLoaderHolder.getInstance();
        Context context = getContext();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.imageView(headImage);
        builder.url(UserManager.getManager().getHeadUrl());
        builder.circleCrop();
        builder.placeholder(UserManager.getDefaultHeader(UserManager.getManager().getUserId(), UserManager.getManager().getGender()));
        builder.diskCacheStrategy(3);
        imageLoader.load(context, builder.build());
        accountNumsView.setVisibility(View.VISIBLE);
        accountNumsView.setText(String.valueOf(UserManager.getManager().getGold()));

        final View signInEnterLayout = findViewById(R.id.signin_enter);
        signInEnterLayout.setVisibility(UserManager.getManager().isFemale() ? View.GONE : View.VISIBLE); // 女性不展示
        final ImageView signInEnterView = (ImageView) findViewById(R.id.iv_sign);
        // When logged out, the whole entry layout is hidden as well, overriding the gender rule
        // just above. VIP users get the gold entry image.
        if (UserManager.getManager().isLoggedIn()) {
            ViewUtils.setVisibility(signInEnterView, View.VISIBLE);
            signInEnterView.setImageResource(UserManager.getManager().isVip() ? R.drawable.chic_signin_enter_gold : R.drawable.ckeic_signin_enter);
        } else {
            ViewUtils.setVisibility(signInEnterView, View.GONE);
            ViewUtils.setVisibility(signInEnterLayout, View.GONE);
        }
        // MeFragment$16 opens the sign-in screen only for logged-in users and drops repeat clicks
        // within one second.
        signInEnterLayout.setOnClickListener(new MeFragment$16(this));

        if (UserManager.getManager().isFemale()) {
            final View recordView = findViewById(R.id.nav_record);
            recordView.setVisibility(View.VISIBLE);
            recordView.setOnClickListener(new VideoRecordClickListener(this, 1500L));
        }
        // The private oncClickToBindPhone is not bound here; in this class it is called only from
        // clickBindPhone.
        findViewById(R.id.nav_bind_phone).setOnClickListener(new MeRefreshClickListener(this));

        if (UserManager.getManager().isFemale()) {
            ViewUtils.setVisibility(findViewById(R.id.nav_auto_reply), View.VISIBLE);
        } else {
            ViewUtils.setVisibility(findViewById(R.id.nav_auto_reply), View.GONE);
        }
        ViewUtils.setOnClickListener(findViewById(R.id.nav_auto_reply), new AutoReplyClickListener(this));
        ViewUtils.setOnClickListener(findViewById(R.id.ui_find), new MeFindClickListener(this));
        ViewUtils.setOnClickListener(findViewById(R.id.ui_attention), new AttentionClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter only if setPresenter has run. The reference itself is kept.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stops when the fragment is detached, since the permission request below needs its
        // activity.
        if(getContext() == null) {
            return;
        }

        // A result for request code 2001 starts a request for PermissionList.RECORD_PERMISSIONS,
        // answered through MeVideoRecordPermissionListener. resultCode and data are not checked.
        if (requestCode == 2001) {
            PermissionUtils.requestPermissions(
                    getActivity(),
                    new MeVideoRecordPermissionListener(this),
                    new String[][]{PermissionList.RECORD_PERMISSIONS}
            );
        }
    }

    @Override
    public void onError(final String err) {
        // Null or empty messages are ignored, so no log line or blank toast appears.
        if (TextUtils.isEmpty(err)) return;
        Logger.e(err);
        ToastUtils.showToast(err);
    }

    @Override
    public void showProgress() {
        // Sets the voice switch to the opposite of its current state, so two calls in a row
        // restore it.
        voiceSwitch.toggle(!voiceSwitch.isChecked());
    }

    @Override
    public void hideProgress() {
        // Same reversal as showProgress, applied to the call switch.
        callSwitch.toggle(!callSwitch.isChecked());
    }

    @Override
    public void onPremiumStatus(int state) {
        // A state of 1 logs accept_video_1 and any other value logs accept_video_2. The raw state
        // is then stored as the accept-talk setting.
        Analytics.getInstance().onEvent("accept_video_" + (state == 1 ? 1 : 2));
        UserManager.getManager().setAcceptTalk(state);
    }

    @Override
    public void loadDataIfNeeded() {
        super.loadDataIfNeeded();

        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();

        final ImageView signInEnterView = (ImageView) findViewById(R.id.iv_sign);
        final View signInEnterLayout = findViewById(R.id.signin_enter);
        // Reapplies the sign-in entry rules from initViews, so a login or VIP change since then
        // shows. Only logged-in users who are not female see the entry.
        if (UserManager.getManager().isLoggedIn()) {
            ViewUtils.setVisibility(signInEnterView, View.VISIBLE);
            signInEnterView.setImageResource(UserManager.getManager().isVip() ? R.drawable.chic_signin_enter_gold : R.drawable.ckeic_signin_enter);

            ViewUtils.setVisibility(signInEnterLayout, UserManager.getManager().isFemale() ? View.GONE : View.VISIBLE);
        } else {
            ViewUtils.setVisibility(signInEnterView, View.GONE);
            ViewUtils.setVisibility(signInEnterLayout, View.GONE);
        }
    }

    @Override
    public void onBecomeHidden() {
        super.onBecomeHidden();
        // Releases the presenter the same way onDestroy does, and keeps the reference.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void loadData() {
        // The new MePresenter is not stored here; mPresenter changes only through setPresenter.
        SceneChangeNotifier.onSceneChanged(0);
        new MePresenter(this);
    }

    public final void setPremiumDays(long endTime) {// 秒级时间戳
        // endTime is in seconds, so it is scaled to milliseconds before the current time is
        // subtracted.
        long diff = endTime * 1000 - System.currentTimeMillis();
        // Integer division truncates. Example: 5.5 days ahead gives 475,200,000 ms, and
        // /60/60/24/1000 gives 5. An end time less than a day past gives 0, and further back gives
        // a negative count.
        long left = diff / 60 / 60 / 24 / 1000;

        // More than 3650 whole days left shows the lifetime text instead of a number.
        if (left > 3650) {
            premiumDayView.setText(getString(R.string.left_day_lifetime));
        } else {
            premiumDayView.setText(getString(R.string.left_day, String.valueOf(left)));
        }
    }

    @Override
    public void onBlockCount(int gold) {
        // The int received here is stored as the accept-voice-talk setting.
        UserManager.getManager().setAcceptVoiceTalk(gold);
    }

    @Override
    public void showPersonalInfo(final PersonalInfoResponse response) {

        final String name = response.name;
        // A null name leaves the current text. Newlines in a name are shown as tabs.
        if (name != null) {
            nameView.setText(name.replace("\n", "\t"));
        }
        idView.setText(getString(R.string.id, String.valueOf(response.rid)));
        followersView.setText(String.valueOf(response.follower));
        followingView.setText(String.valueOf(response.followed));

        // Each switch changes only when it disagrees with the reply, and any accept value other
        // than 1 counts as off. Example: switch on with accept_talk 0 turns it off.
        if (callSwitch.isChecked()) {
            if (response.accept_talk != 1) {
                callSwitch.setChecked(false);
            }
        } else {
            if (response.accept_talk == 1) {
                callSwitch.setChecked(true);
            }
        }

        if (voiceSwitch.isChecked()) {
            if (response.accept_voice != 1) {
                voiceSwitch.setChecked(false);
            }
        } else {
            if (response.accept_voice == 1) {
                voiceSwitch.setChecked(true);
            }
        }

        stateImage.setVisibility(View.VISIBLE);
        ViewUtils.setVisibility(stateText, View.VISIBLE);
        // Status 0 shows offline. If either accept flag is non-zero, the text reads connecting and
        // loginIm tries to start chat. Statuses 1 and 2 show online and calling, and any other
        // status keeps the previous image and text.
        if (response.status == 0) {
            stateImage.setImageResource(R.drawable.cuoffline);// offline
            if (response.accept_voice == 0 && response.accept_talk == 0) {
                stateText.setText(R.string.user_status_offline);// offline
            } else {
                stateText.setText(R.string.user_status_connecting);
                loginIm();
            }
        } else if (response.status == 1) {
            stateImage.setImageResource(R.drawable.ch3online);
            stateText.setText(getString(R.string.user_status_online));
        } else if (response.status == 2) {
            stateImage.setImageResource(R.drawable.cycalling);
            stateText.setText(getString(R.string.user_status_calling));
        }
        if (UserManager.getManager().isFemale()) {
            serviceView.setVisibility(View.GONE);// 女性不展示
        } else {
            serviceView.setVisibility(View.VISIBLE);
        }
        // The gender is synced before the avatar placeholder below is chosen, so the placeholder
        // follows the server's gender.
        if (UserManager.getManager().getGender() != response.gender) {
            UserManager.getManager().setGender(response.gender);
        }
        premium = response.isPremium || UserManager.getManager().isVip();
        premiumBgImage.setVisibility(premium ? View.VISIBLE : View.INVISIBLE);
        // VIP levels 1 and 2 pick their own head frame, and a premium-only account gets the
        // premium frame. Any other case keeps the previous image.
        if (UserManager.getManager().isVip() && UserManager.getManager().getVipLevel() == 1) {
            ViewUtils.setImageResource(premiumBgImage, R.drawable.clic_head_vip);
        } else if (UserManager.getManager().isVip() && UserManager.getManager().getVipLevel() == 2) {
            ViewUtils.setImageResource(premiumBgImage, R.drawable.co4ic_head_svip);
        } else if (response.isPremium) {
            ViewUtils.setImageResource(premiumBgImage, R.drawable.cgnic_premiun_bg);
        }
        // Order matters: VIP levels -1 and -2 are checked before isVip, then the VIP end time is
        // used ahead of the premium end time. With none of these, the day count is hidden.
        if (UserManager.getManager().getVipLevel() == -1) {
            ViewUtils.setVisibility(premiumDayView, View.VISIBLE);
            premiumDayView.setText(getString(R.string.get_vip));
        } else if (UserManager.getManager().getVipLevel() == -2) {
            ViewUtils.setVisibility(premiumDayView, View.VISIBLE);
            premiumDayView.setText(getString(R.string.get_svip));
        } else if (UserManager.getManager().isVip()) {
            ViewUtils.setVisibility(premiumDayView, View.VISIBLE);
            setPremiumDays(response.mVipInfo.end);
        } else if (response.isPremium) {
            ViewUtils.setVisibility(premiumDayView, View.VISIBLE);
            setPremiumDays(response.mPremiumInfo.end);
        } else {
            ViewUtils.setVisibility(premiumDayView, View.GONE);
        }

        ImageLoaderHolder imageLoader = ImageLoaderHolder.getInstance();
        Context context = getContext();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.imageView(headImage);
        builder.url(response.head);
        builder.circleCrop();
        builder.placeholder(UserManager.getDefaultHeader(UserManager.getManager().getUserId(), UserManager.getManager().getGender()));
        builder.diskCacheStrategy(3);
        imageLoader.load(context, builder.build());

        accountNumsView.setVisibility(View.VISIBLE);
        accountNumsView.setText(String.valueOf(response.gold));
        // The same gender-1 rule as in initViews, now using the server's gender.
        findViewById(R.id.rl_accept_video).setVisibility(response.gender == 1 ? View.GONE : View.VISIBLE);
        findViewById(R.id.rl_accept_voice).setVisibility(response.gender == 1 ? View.GONE : View.VISIBLE);
        // Depends only on the locally cached bind phone, not on the reply.
        bindStatusView.setText(getString(!TextUtils.isEmpty(UserManager.getManager().getBindPhone())
                ? R.string.bounded
                : R.string.not_bound));
    }

    /**
     * Lets code outside this class run the private oncClickToBindPhone, with its login check still
     * applied.
     */
    public static void clickBindPhone(MeFragment fragment) {
        fragment.oncClickToBindPhone();
    }

    @MethodFlag
    private void loginIm() {
        // The body is reached only through loginImAdvice, which decides from login state whether
        // chat starts.
        JoinPoint joinPoint = Factory.makeJP(loginImStaticPart, this, this);
        loginImAdvice(this, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs loginIm's body only when logged in, otherwise starts the login flow
    public static final void loginImAdvice(MeFragment fragment, JoinPoint joinPoint, LoginCheckAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        // An unresolvable signature skips the check and runs the body. A resolved method without
        // MethodFlag runs nothing.
        if (signature != null && signature.getMethod() != null) {
            MethodFlag annotation = signature.getMethod().getAnnotation(MethodFlag.class);
            if (annotation == null) {
                return;
            }
            if (LoginManager.getInstance().isLoggedIn()) {
                loginImBody(fragment, proceedingJoinPoint);
            } else {
                // Logged out: the annotation's userDefine value goes to the login flow and chat is
                // not started.
                LoginManager.getInstance().handleLoginType(annotation.userDefine());
            }
        } else {
            loginImBody(fragment, proceedingJoinPoint);
        }
    }

    public static final void loginImBody(MeFragment fragment, JoinPoint joinPoint) {
        // Starts chat with the application instance as context.
        ChatManager.getInstance().init(App.getInstance());
    }

    @MethodFlag(userDefine = 1)
    private void oncClickToBindPhone() {
        JoinPoint joinPoint = Factory.makeJP(bindPhoneStaticPart, this, this);
        bindPhoneAdvice(this, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs oncClickToBindPhone's body only when logged in, otherwise starts the login flow
    public static final void bindPhoneAdvice(MeFragment fragment, JoinPoint joinPoint, LoginCheckAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (signature != null && signature.getMethod() != null) {
            MethodFlag annotation = signature.getMethod().getAnnotation(MethodFlag.class);
            if (annotation == null) {
                return;
            }
            if (LoginManager.getInstance().isLoggedIn()) {
                bindPhoneBody(fragment, proceedingJoinPoint);
            } else {
                // Logged out: userDefine 1 from this method's annotation goes to the login flow,
                // and the bind screen is not opened.
                LoginManager.getInstance().handleLoginType(annotation.userDefine());
            }
        } else {
            bindPhoneBody(fragment, proceedingJoinPoint);
        }
    }

    public static final void bindPhoneBody(MeFragment fragment, JoinPoint joinPoint) {
        // Opens the bind-phone screen with false as its flag, then logs the analytics event.
        UIBindPhone.start(fragment.getActivity(), false);
        Analytics.getInstance().onEvent("me_go_to_bind_phone");
    }

    @Override
    public void setPresenter(MeView presenter) {
        // The presenter is stored before the two requests, so mPresenter is set while they run.
        this.mPresenter = presenter;
        this.mPresenter.fetchUserInfo();
        this.mPresenter.getCustomId();
    }

    @Override
    public void onCustomIdLoaded(final CustomIdResponse resp) {
        ImageLoaderHolder imageLoader = ImageLoaderHolder.getInstance();
        Context context = getContext();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.imageView(serviceHeadImage);
        builder.url(resp.head);
        // The service avatar uses a generic default placeholder (null id, gender 0) rather than
        // the user's own.
        builder.placeholder(UserManager.getDefaultHeader(null, 0));
        builder.diskCacheStrategy(3);
        imageLoader.load(context, builder.build());
        serviceNameView.setText(getString(R.string.private_assistant, resp.name));
        // The row click gets this response, so it acts on the contact just loaded.
        serviceView.setOnClickListener(new PremiumServiceClickListener(this, resp));
    }

    /**
     * False until showPersonalInfo has run.
     */
    public static boolean isPremium(MeFragment fragment) {
        return fragment.premium;
    }

    /**
     * Null before setPresenter.
     */
    public static MeView getPresenter(MeFragment fragment) {
        return fragment.mPresenter;
    }
}
