/*
 * Runs a full-screen store screen that lists gold packs and takes a chosen pack through one of
 * several payment routes, acting as the view side of a store presenter. initViews builds the goods
 * list and creates a StorePresenter, and mPresenter is set only in setPresenter, which also starts
 * loadStoreList. The store response fills the adapter and mPayInfos through
 * showPayInfo(DiamondGPStoreResponse), and showGoodsList later overwrites prices with store SKU
 * details. buildPayTypeDialog, reached through the static showPayTypeDialog, offers the payment
 * routes allowed for a pack, and the chosen url_type decides which presenter purchase call runs.
 * The presenter answers with a URL, a UPI request or an HTML page, each opened in another app, and
 * a UPI app's reply is parsed in onActivityResult before payWithCode is called.
 */
package com.sun.common.ui.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sun.common.model.ContactResponse;
import com.sun.common.model.DiamondGPStoreListBean;
import com.sun.common.model.DiamondGPStoreResponse;
import com.sun.common.model.PayInfo;
import com.sun.common.model.PaytmResponse;
import com.sun.common.model.UPIResponse;
import com.sun.common.ui.act.mvp.me.wallet.PayInfoAdapter;
import com.sun.common.ui.adapter.GPGoodsAdapter;

import in.videocall.hara.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.billingclient.api.SkuDetails;
import app.analytics.Analytics;
import app.ui.listener.GclidDialogDismissListener;
import app.ui.listener.GclidDismissListener;
import app.ui.listener.GclidDismissOnlyListener;
import app.ui.listener.GclidFinishClickListener;
import app.ui.listener.GclidStoreItemClickListener;
import app.ui.listener.RechargeTotalClickListener;
import app.mvp.store.StorePresenter;
import app.mvp.store.StorePresenterContract;
import app.mvp.store.StoreView;
import app.ui.base.ToolbarActivity;
import app.client.core.account.manager.UserManager;
import app.common.core.util.BrowserUtils;
import app.util.DisplayUtils;
import app.util.FileUtils;
import app.util.PrefsUtils;
import app.util.ToastUtils;
import app.ui.dialog.DialogHelper;
import app.common.core.widget.recycler.decoration.ColorDividerDecoration;
import com.tools.log.Logger;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * An activity rather than a dialog fragment; implementing StoreView lets the presenter drive
 * loading, prices, payment hand-offs and the final status through the callbacks below.
 */
public class UIRechargeGclidDialog extends ToolbarActivity implements StoreView {

    public RecyclerView goodsRecycler;
    /**
     * Created on the first showProgress(1) and kept, so later calls re-show the same fragment and
     * hideLoading dismisses it.
     */
    public DialogFragment loading;
    /**
     * Built once by showEmptyView and then re-shown under the same tag instead of being rebuilt.
     */
    public DialogFragment failureDialog;
    public GPGoodsAdapter mAdapter;
    public StorePresenterContract mPresenter;
    public ImageView closeButton;
    public PayInfoAdapter payInfoAdapter;
    public RecyclerView premiumList;

    /**
     * Payment routes from the last store response, with at most three kept; buildPayTypeDialog
     * filters them per pack and writes each shown entry's bound text.
     */
    public List<PayInfo> mPayInfos = new ArrayList<>();

    // Accessors used by the listener classes
    public static DialogFragment getFailureDialog(UIRechargeGclidDialog dialog) {
        return dialog.failureDialog;
    }

    public static GPGoodsAdapter getAdapter(UIRechargeGclidDialog dialog) {
        return dialog.mAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.calayout_dialog_recharge_gclid;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 12345, the UPI chooser started in showPayInfo(UPIResponse), is parsed;
        // results for codes 1 and 2 from the browser tabs fall through untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == 12345 && data != null) {
                String response = data.getStringExtra("response");
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.showToastResId(R.string.wallet_pay_failure);
                } else {
                    Logger.log("UPI Response:" + response);
                    // The reply is read as key=value pairs joined by '&'; for example
                    // "txnId=A&txnRef=B&Status=SUCCESS" gives txnRef "B", which is sent to
                    // payWithCode.
                    String[] responses = response.split("&");
                    Map<String, String> upiResult = new HashMap<>();
                    for (String res : responses) {
                        String[] response_arr = res.split("=");
                        // A pair with no value, such as "Status=", splits into one element because
                        // Java drops trailing empty strings, so it never enters the map; a later
                        // duplicate key overwrites an earlier one.
                        if (response_arr.length > 1) {
                            upiResult.put(response_arr[0], response_arr[1]);
                        }
                    }
                    // A missing or empty txnRef gives the same failure toast, so payWithCode is
                    // called only with a non-empty reference.
                    if (upiResult.containsKey("txnRef")) {
                        String txnRef = upiResult.get("txnRef");
                        if (TextUtils.isEmpty(txnRef)) {
                            ToastUtils.showToastResId(R.string.wallet_pay_failure);
                        } else {
                            mPresenter.payWithCode(txnRef);
                        }
                    } else {
                        ToastUtils.showToastResId(R.string.wallet_pay_failure);
                    }
                }
            }
        } else if (resultCode == RESULT_CANCELED && requestCode == 12345) {
            ToastUtils.showToastResId(R.string.payments_cancelled);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onError(String msg) {
        hideLoading();
        ToastUtils.showToast(msg);
    }

    @Override
    public void showProgress(int progress) {
        // Only a progress value of 1 shows anything; the isAdded check stops the same fragment
        // being added twice.
        if (progress == 1) {
            if (loading == null) {
                loading = DialogHelper.showCancelableLoadingDialog(this, false);
            } else if (!loading.isAdded()) {
                loading.show(getSupportFragmentManager(), getLocalClassName());
            }
        }
    }

    @Override
    public void initViews() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        findViewById(R.id.money).setOnClickListener(new RechargeTotalClickListener(this));
        this.closeButton = (ImageView) findViewById(R.id.iv_close);
        this.goodsRecycler = (RecyclerView) findViewById(R.id.playstore_goods);
        this.closeButton.setOnClickListener(new GclidFinishClickListener(this));

        this.mAdapter = new GPGoodsAdapter();
        this.goodsRecycler.setAdapter(mAdapter);
        this.goodsRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.goodsRecycler.addItemDecoration(new ColorDividerDecoration(getResources().getColor(R.color.c3divider), 1, DisplayUtils.dpToPx(14.0F), DisplayUtils.dpToPx(14.0F)));

        this.mAdapter.setOnItemClickListener(new GclidStoreItemClickListener(this));
        // INVISIBLE rather than GONE keeps the badge's space in the layout when the user has
        // already recharged.
        findViewById(R.id.iv_100off).setVisibility(UserManager.getManager().isFirstRecharge() ? View.VISIBLE : View.INVISIBLE);

        // The new instance is not stored here; the activity only gets it when setPresenter is
        // called, and that is what starts loading the store list.
        new StorePresenter(this, this);
    }

    @Override
    public void showLoading() {
        ToastUtils.showToastResId(R.string.payments_cancelled);
    }

    @Override
    public void showEmptyView() {
        // The message depends on whether Google Play services report SUCCESS, so a missing or
        // outdated services install gets a different text from other init failures.
        Analytics.getInstance().onEvent("gp_sdk_init_failed");

        String message;
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            message = getResources().getString(R.string.store_gppay_init_failure);
        } else {
            message = getResources().getString(R.string.store_gppay_init_failure3);
        }

        if (failureDialog == null) {
            failureDialog = DialogHelper.showChoiceDialogWithTag(this,
                    new DialogInterface.OnClickListener[]{new GclidDialogDismissListener(this)},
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
        // A retry only shows the loading dialog again; the actual reload is left to the presenter.
        showProgress(1);
    }

    @Override
    public void showMessage(String msg) {
        // The msg argument is not shown; the dialog always uses the fixed verification-error tip,
        // with OK and Cancel wired to the two dismiss listeners.
        DialogHelper.showChoiceDialog(UIRechargeGclidDialog.this,
                new DialogInterface.OnClickListener[]{new GclidDismissListener(this), new GclidDismissOnlyListener(this)},
                new String[]{getString(android.R.string.ok), getString(android.R.string.cancel)},
                getString(R.string.tip), getString(R.string.pay_vertify_error_tip), true);
    }

    @Override
    public void showGoodsList(List<SkuDetails> products) {
        // Each SKU is matched to the adapter bean with the same pid and the inner loop stops at
        // the first match; SKUs with no bean are ignored, and unmatched beans keep the fallback
        // price set in showPayInfo. Example: 1990000 price micros give price "1.99".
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
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void showPayInfo(ContactResponse data) {
        //do nothing
    }

    @Override
    public DiamondGPStoreListBean getStoreListBean(String pid) {
        // Linear search that returns the first bean whose pid matches, or null when none does,
        // including when the list is empty.
        for (DiamondGPStoreListBean bean : mAdapter.getData()) {
            if (TextUtils.equals(bean.pid, pid)) {
                return bean;
            }
        }
        return null;
    }

    public final void buildPayTypeDialog(DiamondGPStoreListBean pid) {
        Analytics.getInstance().onEvent("recharge_show_paytype_dialog");
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.cslayout_bottom_dialog_pay_info, null);
        premiumList = view.findViewById(R.id.premium_list);

        List<PayInfo> showInfos = new ArrayList<>();
        for (PayInfo info : mPayInfos) {
            // Entries with a null or empty limit list are never offered, so each route must name
            // the pack ids it accepts.
            if (info.limit != null && info.limit.size() > 0) {
                if (info.limit.contains(pid.pid)) {
                    if (info.url_type == 3) {
                        // The bound text is gold plus the summed extras, e.g. gold 100 with reward
                        // 10, route reward 5 and bind 0 gives "100+15"; url_type 3 adds
                        // paytm_reward_gold and url_type 2 adds paypal_reward_gold.
                        info.bound = pid.gold + "+" + (pid.reward_gold + pid.paytm_reward_gold + pid.bind_reward);
                    } else if (info.url_type == 2) {
                        info.bound = pid.gold + "+" + (pid.reward_gold + pid.paypal_reward_gold + pid.bind_reward);
                    } else if (info.url_type == 0) {
                        // The url_type 0 route is dropped when the in-app billing service is not
                        // available on the device.
                        if (!BillingProcessor.isIabServiceAvailable(getApplication())) {
                            continue;
                        }
                    }
                    showInfos.add(info);
                }
            }
        }
        payInfoAdapter = new PayInfoAdapter(showInfos);
        premiumList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ColorDividerDecoration divider = new ColorDividerDecoration(Color.parseColor("#362E45"), 1, UIUtil.dip2px(this, 16.0), UIUtil.dip2px(this, 16.0));
        // Hiding the first and last dividers leaves lines only between rows.
        divider.setShowFirstDivider(false);
        divider.setShowLastDivider(false);
        premiumList.addItemDecoration(divider);
        premiumList.setAdapter(payInfoAdapter);
        payInfoAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // The index check guards against clicks outside showInfos; url types other than 0, 2
            // and 3 close the sheet without starting a purchase.
            if (position < showInfos.size()) {
                dialog.dismiss();
                int urlType = showInfos.get(position).url_type;
                if (urlType == 0) {
                    mPresenter.purchaseGooglePlay(UIRechargeGclidDialog.this, pid);
                } else if (urlType == 2) {
                    mPresenter.purchaseByPaypal(pid);
                } else if (urlType == 3) {
                    mPresenter.purchaseByPaytm(pid);
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    public static void showPayTypeDialog(UIRechargeGclidDialog dialog, DiamondGPStoreListBean bean) {
        dialog.buildPayTypeDialog(bean);
    }

    @Override
    public void openUrl(String payUrl) {
        // The custom-tab intent is pinned to the package BrowserUtils returns; with no package
        // found, only a toast is shown and nothing opens.
        Analytics.getInstance().onEvent("paypal_open");
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setStartAnimations(UIRechargeGclidDialog.this, R.anim.ckltop_to_bottom_out, R.anim.c6stop_to_bottom_in);
        builder.setExitAnimations(UIRechargeGclidDialog.this, R.anim.cybottom_to_top_in, R.anim.csbottom_to_top_out);
        builder.enableUrlBarHiding();
        builder.setStartAnimations(UIRechargeGclidDialog.this, R.anim.ckltop_to_bottom_out, R.anim.c6stop_to_bottom_in);
        builder.setExitAnimations(UIRechargeGclidDialog.this, R.anim.cybottom_to_top_in, R.anim.csbottom_to_top_out);
        CustomTabsIntent intent = builder.build();
        String packageName = BrowserUtils.getBrowserPackage(UIRechargeGclidDialog.this);
        if (TextUtils.isEmpty(packageName)) {
            ToastUtils.showToastResIdOnMainThread(R.string.no_browser_tip);
        } else {
            intent.intent.setPackage(packageName);
            // setFlags replaces any flags already on the intent before CLEAR_TOP is added;
            // NO_HISTORY keeps the tab out of the back stack once the user leaves it.
            intent.intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            //设置具体要打开的网址
            intent.intent.setData(Uri.parse(payUrl));
            intent.intent.setAction(Intent.ACTION_VIEW);
            // The result comes back to onActivityResult with code 1, where it is not acted on.
            startActivityForResult(intent.intent, 1);
        }
    }

    @Override
    public void showPayInfo(DiamondGPStoreResponse response) {
        Analytics.getInstance().onEvent("gp_goods_init_success");
        for (DiamondGPStoreListBean bean : response.list) {
            // Sets a placeholder price built from currency, "$" and default_price, e.g. "INR$99",
            // shown until showGoodsList supplies store prices.
            bean.gpPrice = bean.currency + "$" + bean.default_price;
        }
        // Only the first three goods and the first three payment routes are kept; response.list
        // and response.mPayInfos are both cut with subList(0, 3).
        mAdapter.setNewData(response.list.subList(0, 3));

        mPayInfos.clear();
        mPayInfos.addAll(response.mPayInfos.subList(0, 3));
    }

    @Override
    public void showPayInfo(UPIResponse data) {
        Uri uri;
        Uri.Builder builder = Uri.parse("upi://pay").buildUpon();
        builder.appendQueryParameter("pa", data.pa);
        builder.appendQueryParameter("pn", data.pn);
        builder.appendQueryParameter("mc", data.mc);
        builder.appendQueryParameter("am", data.am);
        builder.appendQueryParameter("cu", data.cu);
        builder.appendQueryParameter("tr", data.tr);
        builder.appendQueryParameter("tn", data.tn);
        uri = builder.build();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);

        Intent chooser = Intent.createChooser(intent, "Pay with...");
        // If no installed app handles the URI, nothing is launched and the user gets no message.
        if (null != chooser.resolveActivity(getPackageManager())) {
            startActivityForResult(chooser, 12345);
        }
    }

    @Override
    public void showPayInfo(PaytmResponse data) {
        Analytics.getInstance().onEvent("paytm_open");

        // The HTML page is written to files/pay/pay.html and overwrites the previous one, so only
        // one pending page exists at a time.
        File pay_dir = new File(getFilesDir(), "pay");
        File pay_file = new File(pay_dir, "pay.html");
        if (!pay_dir.exists()) {
            pay_dir.mkdirs();
        }
        FileUtils.writeBytes(pay_file, data.toHtml().getBytes());

        // App-private files cannot be opened by a browser directly, so the page is exposed through
        // this FileProvider authority and read access is granted to the chosen browser package
        // below.
        Uri uri = FileProvider.getUriForFile(UIRechargeGclidDialog.this, "in.videocall.hara.FileProvider", pay_file);


        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.enableUrlBarHiding();
        builder.setStartAnimations(UIRechargeGclidDialog.this, R.anim.ckltop_to_bottom_out, R.anim.c6stop_to_bottom_in);
        builder.setExitAnimations(UIRechargeGclidDialog.this, R.anim.cybottom_to_top_in, R.anim.csbottom_to_top_out);
        CustomTabsIntent intent = builder.build();

        String packageName = BrowserUtils.getBrowserPackage(UIRechargeGclidDialog.this);

        if (TextUtils.isEmpty(packageName)) {
            ToastUtils.showToastResIdOnMainThread(R.string.no_browser_tip);
        } else {
            intent.intent.setPackage(packageName);
            intent.intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.intent.setAction(Intent.ACTION_VIEW);
            intent.intent.setData(uri);
            grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Request code 2 is not handled in onActivityResult, so the outcome arrives only
            // through the presenter.
            startActivityForResult(intent.intent, 2);
        }
    }

    @Override
    public void showPayStatus(boolean success, String orderId, String sku, int gold) {
        // The same steps run whether success is true or false; the flag is only passed to
        // logPurchaseSuccess, and the first-recharge badge state is cleared either way.
        UserManager.getManager().setFirstRecharge(false);
        hideLoading();
        Analytics.getInstance().onEvent("gp_success");
        Analytics.logPurchaseSuccess(this, success, orderId, sku);
        ToastUtils.showToastResId(R.string.store_pay_success);

        // The balance is replaced with the value from the presenter rather than increased by it.
        UserManager.getManager().setGold(gold);

        // Sets the flag to 1 only the first time; later purchases leave it as is.
        if (PrefsUtils.getInt("is_show_bind_dialog", 0) == 0) {
            PrefsUtils.saveInt("is_show_bind_dialog", 1);
        }
    }

    @Override
    public void setPresenter(StorePresenterContract presenter) {
        // A null presenter is stored as is and no list is loaded; otherwise loading starts as soon
        // as the presenter is attached.
        mPresenter = presenter;
        if (mPresenter != null) {
            mPresenter.loadStoreList();
        }
    }
}
