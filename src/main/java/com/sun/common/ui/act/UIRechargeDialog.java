/*
 * Activity acting as the StoreView of a StorePresenter. initViews builds the goods list and
 * creates the presenter, and setPresenter, the only place mPresenter is assigned, starts
 * loadStoreList. The presenter then calls back: showPayInfo(DiamondGPStoreResponse) fills the list
 * with placeholder prices, showGoodsList replaces them with Play prices, and showPayStatus records
 * a purchase and closes the screen. The loading and failure dialogs are created on first use and
 * shown again later.
 */
package com.sun.common.ui.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.sun.common.model.ContactResponse;
import com.sun.common.model.DiamondGPStoreListBean;
import com.sun.common.model.DiamondGPStoreResponse;
import com.sun.common.model.PaytmResponse;
import com.sun.common.model.UPIResponse;
import com.sun.common.ui.adapter.GPGoodsAdapter;

import in.videocall.hara.R;

import java.util.List;

import app.analytics.Analytics;
import app.client.core.account.manager.UserManager;
import app.mvp.store.StorePresenter;
import app.mvp.store.StorePresenterContract;
import app.mvp.store.StoreView;
import app.ui.base.ToolbarActivity;
import app.ui.dialog.DialogHelper;
import app.ui.listener.RechargeDialogCancelListener;
import app.ui.listener.RechargeDialogDismissListener;
import app.ui.listener.RechargeDialogDismissListener2;
import app.ui.listener.RechargeDialogFinishListener;
import app.ui.listener.RechargeItemClickListener;
import app.util.PrefsUtils;
import app.util.ToastUtils;

/**
 * Recharge dialog (for users without the gclid offer): the Play goods only; a tap on a good buys it
 * through Google Play.
 */
public class UIRechargeDialog extends ToolbarActivity implements StoreView {

    public RecyclerView goodsRecycler;
    public DialogFragment loading;
    public DialogFragment failureDialog;
    public GPGoodsAdapter mAdapter;
    public StorePresenterContract mPresenter;

    /**
     * These static accessors hand the failure dialog, presenter and adapter to code that holds
     * this activity.
     */
    public static DialogFragment getFailureDialog(UIRechargeDialog dialog) {
        return dialog.failureDialog;
    }

    public static StorePresenterContract getPresenter(UIRechargeDialog dialog) {
        return dialog.mPresenter;
    }

    public static GPGoodsAdapter getAdapter(UIRechargeDialog dialog) {
        return dialog.mAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.chxlayout_dialog_recharge;
    }

    @Override
    public void initViews() {
        // Stretches the window to match its parent in both directions, whatever size the theme
        // gives it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        findViewById(R.id.iv_close).setOnClickListener(new RechargeDialogFinishListener(this));
        goodsRecycler = findViewById(R.id.playstore_goods);
        mAdapter = new GPGoodsAdapter();
        goodsRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        goodsRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RechargeItemClickListener(this));
        // The iv_100off badge shows only while isFirstRecharge is true, and INVISIBLE keeps its
        // layout space.
        findViewById(R.id.iv_100off).setVisibility(UserManager.getManager().isFirstRecharge() ? View.VISIBLE : View.INVISIBLE);
        // Nothing keeps the instance created here, so mPresenter stays null until setPresenter is
        // called, and onDestroy skips it while null.
        new StorePresenter(this, this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
        // The presenter's onDestroy runs after the activity's own.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void showProgress(int progress) {
        // Only progress 1 does anything. The loading dialog is created once, and later calls show
        // it again if it is not attached.
        if (progress == 1) {
            if (loading == null) {
                loading = DialogHelper.showCancelableLoadingDialog(this, false);
            } else if (!loading.isAdded()) {
                loading.show(getSupportFragmentManager(), getLocalClassName());
            }
        }
    }

    @Override
    public void showLoading() {
        ToastUtils.showToastResId(R.string.payments_cancelled);
    }

    @Override
    public void showEmptyView() {
        Analytics.getInstance().onEvent("gp_sdk_init_failed");
        // The message depends on Google Play services: store_gppay_init_failure when they are
        // unavailable, store_gppay_init_failure3 when they are available.
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        String message = getResources().getString(result != ConnectionResult.SUCCESS
                ? R.string.store_gppay_init_failure : R.string.store_gppay_init_failure3);
        // Built once under the tag payInitFailureDialog and shown again with the same tag on later
        // failures.
        if (failureDialog == null) {
            failureDialog = DialogHelper.showChoiceDialogWithTag(this,
                    new DialogInterface.OnClickListener[]{new RechargeDialogDismissListener(this)},
                    new String[]{getResources().getString(android.R.string.ok)},
                    getResources().getString(R.string.dialog_title), message, true, "payInitFailureDialog");
        } else {
            failureDialog.show(getSupportFragmentManager(), "payInitFailureDialog");
        }
    }

    @Override
    public void showEmptyState() {
    }

    @Override
    public void showRetry() {
        // A retry just shows the loading dialog again.
        showProgress(1);
    }

    @Override
    public void showMessage(String msg) {
        // A new OK and Cancel dialog with the fixed pay_vertify_error_tip text is built on every
        // call.
        DialogHelper.showChoiceDialog(this,
                new DialogInterface.OnClickListener[]{new RechargeDialogDismissListener2(this), new RechargeDialogCancelListener(this)},
                new String[]{getString(android.R.string.ok), getString(android.R.string.cancel)},
                getString(R.string.tip), getString(R.string.pay_vertify_error_tip), true);
    }

    /**
     * Play prices replace the placeholder prices of the goods with the same product id.
     */
    @Override
    public void showGoodsList(List<SkuDetails> products) {
        // For each Play product, the first good with the same pid is updated and the inner loop
        // stops. price is the micros amount divided by one million, so 990000 micros gives "0.99".
        // Goods that Play did not return keep their placeholder.
        for (SkuDetails one : products) {
            for (DiamondGPStoreListBean bean : mAdapter.getData()) {
                if (TextUtils.equals(one.getSku(), bean.pid)) {
                    bean.gpPrice = one.getPrice();
                    bean.currency = one.getPriceCurrencyCode();
                    bean.price = String.valueOf((double) one.getPriceAmountMicros() / (double) 1000000);
                    break;
                }
            }
        }
        // One full refresh after all prices are set.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    @Override
    public void showPayInfo(ContactResponse data) {
    }

    @Override
    public void showPayInfo(DiamondGPStoreResponse response) {
        Analytics.getInstance().onEvent("gp_goods_init_success");
        for (DiamondGPStoreListBean bean : response.list) {
            // Placeholder shown until Play answers: the currency, a dollar sign, then
            // default_price, for example "INR$100" for INR and 100.
            bean.gpPrice = bean.currency + "$" + bean.default_price;
        }
        mAdapter.setNewData(response.list);
    }

    @Override
    public void showPayInfo(PaytmResponse data) {
    }

    @Override
    public void showPayInfo(UPIResponse data) {
    }

    @Override
    public void openUrl(String payUrl) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(payUrl)));
    }

    @Override
    public DiamondGPStoreListBean getStoreListBean(String pid) {
        // Linear search by pid that returns null when no good in the adapter matches.
        for (DiamondGPStoreListBean bean : mAdapter.getData()) {
            if (TextUtils.equals(bean.pid, pid)) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public void showPayStatus(boolean success, String orderId, String sku, int gold) {
        // Clears the first-recharge flag, sets the balance to gold and closes the screen; success,
        // orderId and sku go to the purchase log.
        UserManager.getManager().setFirstRecharge(false);
        hideLoading();
        Analytics.getInstance().onEvent("gp_success");
        Analytics.logPurchaseSuccess(this, success, orderId, sku);
        ToastUtils.showToastResId(R.string.store_pay_success);
        UserManager.getManager().setGold(gold);
        // Sets is_show_bind_dialog to 1 when it is 0 and leaves any other stored value as it is.
        if (PrefsUtils.getInt("is_show_bind_dialog", 0) == 0) {
            PrefsUtils.saveInt("is_show_bind_dialog", 1);
        }
        finish();
    }

    @Override
    public void onError(String msg) {
        hideLoading();
        ToastUtils.showToast(msg);
    }

    @Override
    public void setPresenter(StorePresenterContract presenter) {
        // Loading starts as soon as a non-null presenter is set; a null one only clears the field.
        mPresenter = presenter;
        if (mPresenter != null) {
            mPresenter.loadStoreList();
        }
    }
}
