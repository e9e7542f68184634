/*
 * Shows whether the current user has bound a phone number and which rewards binding gives.
 * initData creates a BindPhonePresenter, and setPresenter stores the presenter and asks it to load
 * the config at once. showConfig fills the reward texts from that config. If the launch intent
 * asked for it and the bind button is still enabled, showConfig also starts one bind. The bound
 * phone is read from and written to UserManager, and showCodeSent stores the new number there and
 * redraws the status. Static helpers read and set the presenter, config and login handler fields
 * on a given instance.
 */
package com.sun.common.ui.act.mvp.me.bind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.sun.common.model.CustomeConfigResponse;

import in.videocall.hara.R;

import app.ui.dialog.DialogHelper;
import app.login.PhoneLoginHandler;
import app.client.core.account.manager.UserManager;
import app.bindphone.presenter.BindPhoneClickListener;
import app.bindphone.presenter.BindPhonePresenter;
import app.bindphone.presenter.BindPhonePresenterApi;
import app.bindphone.presenter.BindPhoneView;
import app.ui.base.ToolbarActivity;
import app.util.TextViewUtils;
import app.util.ToastUtils;
import app.util.ViewUtils;

public class UIBindPhone extends ToolbarActivity implements BindPhoneView {
    /**
     * Assigned only in setPresenter, so it stays null until the presenter hands itself back.
     */
    public BindPhonePresenterApi mPresenter;
    public TextView tvBindStatus;
    public TextView tvBind;
    public TextView tv1;
    public TextView tv2;

    /**
     * Null until showConfig runs; getConfig returns whatever is stored here at the time.
     */
    public CustomeConfigResponse config;
    /**
     * Created by the first showLoading call and reused after that, so one dialog fragment serves
     * every loading phase.
     */
    public DialogFragment dialog;
    /**
     * Set from outside through setLoginHandler; onActivityResult forwards results to it only when
     * it is non-null.
     */
    public PhoneLoginHandler phoneLoginHandler;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10001 is forwarded to the login handler; every other result stops at
        // the superclass.
        if (requestCode == 10001) {
            if (phoneLoginHandler != null) {
                phoneLoginHandler.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void initViews() {
        setTitle(R.string.phone_binding);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        tvBindStatus = (TextView) findViewById(R.id.tv_bind_status);
        tvBind = (TextView) findViewById(R.id.tv_bind);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);

        tvBind.setOnClickListener(new BindPhoneClickListener(this));

        // The status is drawn before the config arrives, so the button is enabled or disabled from
        // the stored phone right away.
        refreshBindStatus();
    }

    /**
     * An empty or null stored phone gives an enabled button and the start icon; any other value
     * greys out and disables the button and clears the icon with -1. showConfig later checks
     * tvBind.isEnabled() to decide whether an automatic bind may run.
     */
    public final void refreshBindStatus() {
        String bindPhone = UserManager.getManager().getBindPhone();
        if (TextUtils.isEmpty(bindPhone)) {
            tvBindStatus.setText(R.string.you_have_not_bound_the_phone);
            TextViewUtils.setDrawableStart(tvBindStatus, R.drawable.c2ic_bind_phone_start);
            tvBind.setEnabled(true);
            tvBind.setBackgroundResource(R.drawable.c2shape_btn_radius_24);
        } else {
            tvBind.setEnabled(false);
            tvBind.setBackgroundResource(R.drawable.csshape_btn_grey_radius_24);
            tvBind.setTextColor(ContextCompat.getColor(this, R.color.cbwhite));
            TextViewUtils.setDrawableStart(tvBindStatus, -1);
            tvBindStatus.setText(R.string.you_have_bound_the_phone);
        }
    }

    @Override
    public void showLoading() {
        // Later calls show the same fragment again only when it is not already added, so repeated
        // calls do not stack dialogs.
        if (dialog == null) {
            dialog = DialogHelper
                    .showLoadingDialog(this, getResources().getString(R.string.dialog_loading_waiting));
        } else if (!dialog.isAdded()) {
            dialog.show(getSupportFragmentManager(), getLocalClassName());
        }
    }

    @Override
    public void onError(int code, String err) {
        ToastUtils.showToast(err);
    }

    @Override
    public void showCodeSent(String phone) {
        // Handled as a completed bind: the phone is stored in UserManager and the redraw disables
        // the button.
        ToastUtils.showToastResId(R.string.patch_success);
        UserManager.getManager().setBindPhone(phone);
        refreshBindStatus();
    }

    @Override
    public void hideLoading() {
        // Does nothing when showLoading was never called.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * isClickGet travels as the "auto" extra; when it is true, showConfig presses the bind button
     * once the config has arrived.
     */
    public static void start(Context context, boolean isClickGet) {
        Intent intent = new Intent(context, UIBindPhone.class);
        intent.putExtra("auto", isClickGet);
        context.startActivity(intent);
    }

    public static BindPhonePresenterApi getPresenter(UIBindPhone phone) {
        return phone.mPresenter;
    }

    public static CustomeConfigResponse getConfig(UIBindPhone phone) {
        return phone.config;
    }

    public static PhoneLoginHandler getLoginHandler(UIBindPhone phone) {
        return phone.phoneLoginHandler;
    }

    public static void setLoginHandler(UIBindPhone phone, PhoneLoginHandler handler) {
        phone.phoneLoginHandler = handler;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The new presenter is not kept here; the field is filled only when setPresenter is
        // called.
        new BindPhonePresenter(this);
    }

    @Override
    public void showConfig(CustomeConfigResponse response) {
        config = response;


        // A VIP or special-level user gets only the percentage line, and only while
        // vipValidityPeriod is above 0. For example, a VIP with vipValidityPeriod 0 falls through
        // to the pay-user check below.
        if ((UserManager.getManager().isVip() || UserManager.getManager().isSpecialLevel())
                && response.vipValidityPeriod > 0) {
            ViewUtils.setViewVisibility(tv1, View.GONE);
            ViewUtils.setViewVisibility(tv2, View.VISIBLE);
            // bindPhoneReward3 is joined with a percent sign, so a value of 10 is shown as "10%".
            tv2.setText(getString(R.string.dialog_bind_phone_reward2,
                    response.bindPhoneReward3 + "%"));
        } else {
            // A paying user, where isPayUser() returns 1, sees both the free-VIP-days line and the
            // percentage line.
            if (UserManager.getManager().isPayUser() == 1) {
                ViewUtils.setViewVisibility(tv1, View.VISIBLE);
                ViewUtils.setViewVisibility(tv2, View.VISIBLE);

                tv1.setText(getString(R.string.free_vip_for_d_days, response.bindPhoneReward1 + ""));
                tv2.setText(getString(R.string.dialog_bind_phone_reward2,
                        response.bindPhoneReward3 + "%"));

            } else {
                // Other users always see the percentage line; the free-messages line appears only
                // for users who are not female.
                if (!UserManager.getManager().isFemale()) {
                    ViewUtils.setViewVisibility(tv1, View.VISIBLE);
                    tv1.setText(getString(R.string.free_messages, response.bindPhoneReward2));
                } else {
                    ViewUtils.setViewVisibility(tv1, View.GONE);
                }
                ViewUtils.setViewVisibility(tv2, View.VISIBLE);
                tv2.setText(getString(R.string.dialog_bind_phone_reward2,
                        response.bindPhoneReward3 + "%"));
            }
        }
        // The automatic bind runs once, past the click throttle: the tap that opened this screen
        // may be less than 1000 ms ago.
        if (getIntent().getBooleanExtra("auto", false) && tvBind.isEnabled()) {
            // The extra is removed before the click, so any later showConfig call reads it as
            // false.
            getIntent().removeExtra("auto");
            BindPhoneClickListener.handleClick(new BindPhoneClickListener(this), tvBind, null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.cvactivity_bind_phone;
    }

    @Override
    public void setPresenter(BindPhonePresenterApi presenter) {
        mPresenter = presenter;
        // Config loading starts as soon as the presenter is attached, so showConfig follows each
        // setPresenter call.
        mPresenter.loadConfig();

    }
}
