/*
 * A settings screen shows a RecyclerView of SettingsListBean rows, and each row's type picks an
 * action: rate in the store, about, search, feedback, language dialog, clear cache or environment
 * switch. initData creates the adapter and a SettingsPresenterImpl, while the presenter field is
 * assigned only in setPresenter, which also asks for the items that come back through
 * showSettings. Item clicks pass through a one-second throttle advice before onItemClickBody
 * dispatches on the type. Cache clearing and logout run as Rx tasks whose disposables are handed
 * to the presenter, and onDestroy removes environment listeners and destroys the presenter.
 */
package com.sun.common.ui.act.mvp.me.settings;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.sun.common.model.SettingsListBean;
import com.sun.common.ui.act.UIFeedback;
import com.sun.common.ui.act.mvp.me.settings.about.UIAbout;
import com.sun.common.ui.act.mvp.me.settings.search.UISearch;
import com.sun.common.ui.adapter.SettingsAdapter;
import com.zenbetec.environmentswitcher.EnvironmentSwitchActivity;
import com.zenbetec.environmentswitcher.EnvironmentSwitcher;

import in.videocall.hara.R;

import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import io.reactivex.Observable;

import app.analytics.Analytics;
import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import app.client.core.account.manager.UserManager;
import app.net.rx.RxSchedulers;
import app.settings.mvp.LogoutConsumer;
import app.settings.mvp.SettingsPresenterImpl;
import app.settings.mvp.RestartAppConsumer;
import app.settings.mvp.ClearChatCacheTask;
import app.settings.mvp.EnvironmentSwitchListener;
import app.settings.mvp.SettingsPresenter;
import app.settings.mvp.SettingsItemSwitchListener;
import app.settings.mvp.ClearAllCacheTask;
import app.settings.mvp.SettingsView;
import app.ui.base.ToolbarActivity;
import app.util.AppInstallHelper;
import app.util.PrefsUtils;
import com.lxj.xpopup.XPopup;
import com.tools.log.Logger;

public class UISettings extends ToolbarActivity implements SettingsView, BaseQuickAdapter.OnItemClickListener {

    /**
     * Static description of onItemClick's execution, built once in the static initializer and
     * reused for every click join point.
     */
    public static JoinPoint.StaticPart staticPart;
    public final String TAG = UISettings.class.getName();
    public SettingsPresenter presenter;

    public SettingsAdapter adapter;
    public RecyclerView mRecyclerView;

    static {
        initStaticParts();
    }

    public static void initStaticParts() {
        Factory factory = new Factory("UISettings.java", UISettings.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.sun.common.ui.act.mvp.me.settings.UISettings", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 179);
    }

    @Override
    public int getLayoutId() {
        return R.layout.c8wactivity_settings;
    }

    @Override
    public void initViews() {

        setTitle(getResources().getString(R.string.appsetting_title));
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // The listener added here is removed in onDestroy.
        EnvironmentSwitcher.addOnEnvironmentChangeListener(new EnvironmentSwitchListener(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        adapter = new SettingsAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setListener(new SettingsItemSwitchListener(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // The instance is not kept here; presenter remains null until setPresenter is called, and
        // onDestroy, the cache action and logout all dereference it.
        new SettingsPresenterImpl(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a resume before initData has created the adapter; otherwise every
        // visible row is rebound.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EnvironmentSwitcher.removeAllOnEnvironmentChangeListener();
        // Requires presenter to have been set through setPresenter, or this throws.
        presenter.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position is boxed with Conversions.intObject because join point arguments are objects.
        JoinPoint makeJP = Factory.makeJP(staticPart, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        onItemClickAdvice(this, adapter, view, position, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    // Click throttle around onItemClick: clicks within one second of the last one are dropped,
    // unless the clicked method carries the except annotation
    public static final void onItemClickAdvice(UISettings settings, BaseQuickAdapter adapter, View view,
            int position, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled, every click runs straight through with no throttle.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onItemClickBody(settings, adapter, view, position, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isExcept;
                // A method annotated with SingleClick bypasses the throttle and runs at once.
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    isExcept = true;
                } else {
                    isExcept = false;
                }
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onItemClickBody(settings, adapter, view, position, proceedingJoinPoint);
                    return;
                }
            }
            // Example: last click at 5000 ms, a click at 5600 ms is dropped (600 < 1000), and a
            // click at 6000 ms runs and moves the stored time to 6000. The stored time is read and
            // written through static SingleClickAspect accessors.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onItemClickBody(settings, adapter, view, position, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // proceeded separates failures thrown by the click body, which are rethrown, from
            // failures in the advice itself, after which the body is still run so the click is not
            // lost.
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            onItemClickBody(settings, adapter, view, position, proceedingJoinPoint);
        }
    }

    public static final void onItemClickBody(UISettings settings, BaseQuickAdapter adapter, View view,
            int position, JoinPoint joinPoint) {
        // position indexes the adapter data. Types: 0 rate, 1 about, 2 search, 3 feedback, 4
        // language, 6 clear all cache, 7 environment switch; any other value, such as 5, does
        // nothing.
        List<SettingsListBean> mDatas = adapter.getData();
        int type = mDatas.get(position).type;

        if (type == 0) {
            // The store listing opens only when Play services report SUCCESS; otherwise the Play
            // services error dialog is shown instead.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(settings) == ConnectionResult.SUCCESS) {
                openMarket(settings, settings.getPackageName());
            } else {
                Dialog errorDialog = GoogleApiAvailability.getInstance().getErrorDialog(settings, 11111, 2040);
                errorDialog.show();
            }

            // The rate event is logged in both branches.
            Analytics.getInstance().onEvent("appsettings_rateus_click");
        } else if (type == 1) {

            settings.startActivity(new Intent(settings, UIAbout.class));
            Analytics.getInstance().onEvent("appsettings_about_click");

        } else if (type == 4) {
            settings.showLanguageDialog();
        } else if (type == 6) {
            // The clear-all-cache task runs on the schedulers from RxSchedulers, and
            // LogoutConsumer receives its result; the disposable goes to the presenter.
            settings.presenter.addDisposable(Observable.create(new ClearAllCacheTask(settings))
                    .compose(RxSchedulers.schedulers())
                    .subscribe(new LogoutConsumer(settings)));
        } else if (type == 7) {
            EnvironmentSwitchActivity.launch(settings);
        } else if (type == 2) {
            Analytics.getInstance().onEvent("main_enter_search");
            UISearch.startActivity(settings);
        } else if (type == 3) {
            Analytics.getInstance().onEvent("nav_feedback_click");
            settings.startActivity(new Intent(settings, UIFeedback.class));
        }
    }

    public static void openMarket(Context context, String packageName) {
        // A market: URI for the given package; pinning to the Play Store app happens only when it
        // is installed, so otherwise any app handling market links may answer.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);

        if (AppInstallHelper.isPackageInstalled(context, "com.android.vending")) {
            marketIntent.setPackage("com.android.vending");
        }
        try {
            // When no app handles the URI, the ActivityNotFoundException is caught and printed,
            // and nothing opens.
            context.startActivity(marketIntent);

        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();

        }

    }

    public final void showLanguageDialog() {
        // The builder is given outside-touch dismissal and a shadowed background before the dialog
        // is shown.
        SettingLanguageDialog languageDialog = new SettingLanguageDialog(this);
        XPopup.Builder builder = new XPopup.Builder(this);
        Boolean enabled = true;
        builder.dismissOnTouchOutside(enabled);
        builder.hasShadowBg(enabled);
        builder.asCustom(languageDialog);
        languageDialog.show();

    }

    @Override
    public void showSwitch(boolean isChecked) {
        // Success and revert both persist the passed state under "is_accept_host_call".
        PrefsUtils.putBoolean("is_accept_host_call", isChecked);
    }

    @Override
    public void revertSwitch(boolean isChecked) {
        PrefsUtils.putBoolean("is_accept_host_call", isChecked);
    }

    @Override
    public void showSettings(List<SettingsListBean> list) {
        // addData appends to the existing rows, so each delivered list adds to what is shown.
        adapter.addData(list);
    }

    @Override
    public void showLoggedOut() {
        // Logs out first, then clears the chat cache in the background; RestartAppConsumer handles
        // the result, and the disposable goes to the presenter.
        UserManager.getManager().logout();
        PrefsUtils.getBoolean(this, "is_skip", false);
        presenter.addDisposable(Observable.create(new ClearChatCacheTask(this))
                .compose(RxSchedulers.schedulers())
                .subscribe(new RestartAppConsumer(this)));

    }

    public static SettingsPresenter getPresenter(UISettings settings) {
        return settings.presenter;
    }

    @Override
    public void setPresenter(SettingsPresenter presenter) {
        // Stored before loadSettingItems so that the items delivered to showSettings, and any
        // later clicks or lifecycle calls, find the presenter set.
        this.presenter = presenter;
        this.presenter.loadSettingItems();
    }
}
