/*
 * Login screen offering Google, Facebook and phone sign-in, plus an optional skip. Each click
 * hands a provider handler to the presenter, which reports back through the LoginView callbacks.
 * onComplete shows a cancellable loading dialog, onError and hideLoading close it, and
 * onLoginSuccess stores the user in UserManager and moves on. The clickBusy and loginAborted flags
 * link these steps, so only one login runs at a time and a cancel that comes after the dialog was
 * closed is ignored.
 */
package com.sun.common.login.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.sun.common.ui.act.mvp.main.UIMain;
import com.sun.common.ui.act.mvp.me.settings.language.UILanguageChoose;

import in.videocall.hara.R;

import app.analytics.Analytics;
import app.ui.dialog.DialogHelper;
import app.login.PhoneLoginHandler;
import app.login.FacebookLoginHandler;
import app.login.GoogleLoginHandler;
import app.client.core.account.login.LoginPresenter;
import app.client.core.account.login.LoginView;
import app.client.core.account.login.LoginActions;
import app.client.core.account.manager.UserManager;
import app.ui.base.ToolbarActivity;
import app.purchase.store.model.UserLogin;
import app.util.PrefsUtils;
import app.util.ToastUtils;
import app.util.ViewUtils;

public class UILogin extends ToolbarActivity implements LoginView, View.OnClickListener {
    public final String TAG = UILogin.class.getName();

    public TextView skipText;
    public DialogFragment loadingDialog;
    /**
     * This field is set only through setPresenter; initData builds the presenter but does not
     * assign this field itself.
     */
    public LoginActions presenter;
    /**
     * Set to true by hideLoading, so the dialog's cancel callback can tell that the attempt has
     * already ended.
     */
    public boolean loginAborted = false;
    /**
     * Drops new clicks while a login is running; it is cleared by hideLoading, by onLoginSuccess,
     * or when the user cancels the loading dialog.
     */
    public boolean clickBusy = false;
    public boolean isSkip = false;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UILogin.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.c43activity_login;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Every click that gets past this check sets clickBusy at the end of the method, so later
        // taps are dropped until a callback clears it. The skip case falls through to default,
        // which only breaks.
        if (clickBusy) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_login_google:
                onGoogleLogin();
                break;
            case R.id.btn_login_facebook:
                onFacebookLogin();
                break;
            case R.id.btn_login_phone:
                onPhoneLogin();
                break;
            case R.id.txt_login_skip:
                onSkipLogin();
            default:
                break;
        }
        clickBusy = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onError(int code, String message) {
        hideLoading();
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        }
    }

    @Override
    public void initViews() {
        ImmersionBar.with(this).reset().init();
        findViewById(R.id.btn_login_google).setOnClickListener(this);
        findViewById(R.id.btn_login_facebook).setOnClickListener(this);
        // The phone button also uses a single-click wrapper, while the Google and Facebook buttons
        // rely on clickBusy alone.
        ViewUtils.setOnSingleClickListener(findViewById(R.id.btn_login_phone), this);
        skipText = findViewById(R.id.txt_login_skip);
        TextView textView = findViewById(R.id.textView);
        String tips = getString(R.string.login_tips_2, getString(R.string.app_name));
        textView.setText(tips);
    }

    public final void onFacebookLogin() {
        Analytics.getInstance().onEvent("login_facebook_click");
        presenter.login(2, new FacebookLoginHandler(this));
    }

    @Override
    public void onComplete() {
        loginAborted = false;
        // The dialog is built once and reused; a later onComplete shows it again only if it is not
        // already added. Its cancel callback returns early once loginAborted is set; otherwise it
        // frees clicks and shows a cancelled toast.
        if (loadingDialog == null) {
            loadingDialog = DialogHelper.showLoadingDialogWithCallback(this, true, () -> {
                if (loginAborted) {
                    return;
                }
                clickBusy = false;
                ToastUtils.showToastResIdOnMainThread(R.string.login_cancelled);
            });
        } else if (!loadingDialog.isAdded()) {
            loadingDialog.show(getSupportFragmentManager(), getLocalClassName());
        }
    }

    public final void onSkipLogin() {
        Analytics.getInstance().onEvent("login_skip_click_event");
        // The skip flag is saved before the main screen opens; onLoginSuccess later sets it back
        // to false.
        PrefsUtils.putBoolean(this, "is_skip", true);
        startActivity(new Intent(this, UIMain.class));
        finish();
    }

    public final void onPhoneLogin() {
        Analytics.getInstance().onEvent("login_phone_click");
        presenter.login(3, new PhoneLoginHandler(this));
    }

    @Override
    public void hideLoading() {
        clickBusy = false;
        // loginAborted is set before the dismiss, so if the dialog callback fires afterwards it
        // returns early.
        loginAborted = true;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public final void onGoogleLogin() {
        Analytics.getInstance().onEvent("login_google_click");
        presenter.login(1, new GoogleLoginHandler(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Example: launched without isSkip, the event is "login_enter_event_1" and the skip link
        // is hidden; with isSkip true, the event is "login_enter_event" and the link is shown.
        new LoginPresenter(this, this);
        isSkip = getIntent().getBooleanExtra("isSkip", false);
        Analytics.getInstance().onEvent("login_enter_event" + (isSkip ? "" : "_1"));
        skipText.setOnClickListener(this);
        if (!isSkip) {
            skipText.setVisibility(View.GONE);
        } else {
            skipText.setVisibility(View.VISIBLE);
        }
        // The skip label is wrapped in u tags so that Html.fromHtml renders it underlined.
        String underLine = "<u>" + getResources().getString(R.string.login_skip) + "</u>";
        skipText.setText(Html.fromHtml(underLine));
    }

    @Override
    public void onLoginSuccess(UserLogin user) {
        clickBusy = false;
        UserManager.getManager().setUid(user.uid);
        UserManager.getManager().setUserName(user.name);
        UserManager.getManager().setGold(user.gold);
        PrefsUtils.putBoolean("is_skip", false);
        UserManager.getManager().setSession(user.session);
        // needInfo 0 opens the main screen; any other value opens the language chooser first. The
        // login screen finishes in both cases.
        if (user.needInfo == 0) {
            startActivity(new Intent(this, UIMain.class));
        } else {
            UILanguageChoose.startForResult(this, 1, 1001, "");
        }
        finish();
    }

    @Override
    public void setPresenter(LoginActions presenter) {
        this.presenter = presenter;
    }
}
