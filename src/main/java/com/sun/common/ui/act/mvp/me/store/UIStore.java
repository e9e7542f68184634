/*
 * Runs the store screen: a two-column grid of gold packages with a contact footer, filled through
 * the StoreView callbacks that StorePresenter invokes. initViews builds the views and then
 * constructs the presenter, which hands itself back through setPresenter; that call starts the
 * product and store-list loads. The store-list response fills the adapter and mPayInfos, Play
 * billing SKU details then overwrite prices, and tapping a package opens a bottom sheet of pay
 * options filtered for it. The chosen flow leaves the app as a UPI chooser, a custom-tab URL or a
 * locally written payment page, and only the UPI result is parsed back into presenter.payWithCode.
 */
package com.sun.common.ui.act.mvp.me.store;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sun.common.model.ContactResponse;
import com.sun.common.model.DiamondGPStoreListBean;
import com.sun.common.model.DiamondGPStoreResponse;
import com.sun.common.model.PayInfo;
import com.sun.common.model.PaytmResponse;
import com.sun.common.model.UPIResponse;
import com.sun.common.ui.act.mvp.me.wallet.PayInfoAdapter;
import com.sun.common.widgets.text.AutoLinkStyleTextView;

import in.videocall.hara.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import com.android.billingclient.api.SkuDetails;
import com.tools.log.Logger;
import app.client.core.account.manager.UserManager;
import app.analytics.Analytics;
import app.event.GoldUpdateEvent;
import app.main.common.ui.adapter.HeaderFooterAdapter;
import app.ui.adapter.DiamondStoreAdapter;
import app.ui.base.ToolbarActivity;
import app.mvp.store.BbmLaunchListener;
import app.mvp.store.EmailClickListener;
import app.mvp.store.ActionClickListener;
import app.mvp.store.DismissDialogListener;
import app.mvp.store.PayTypeItemClickListener;
import app.mvp.store.PhoneLinkClickListener;
import app.mvp.store.StoreItemClickListener;
import app.mvp.store.StorePresenter;
import app.mvp.store.StorePresenterContract;
import app.mvp.store.StoreView;
import app.mvp.store.DialogDismissListener;
import app.mvp.store.DialogConfirmListener;
import app.util.AppInstallHelper;
import app.common.core.util.BrowserUtils;
import app.util.DisplayUtils;
import app.util.FileUtils;
import app.util.PrefsUtils;
import app.util.ToastUtils;
import app.ui.dialog.DialogHelper;
import app.main.common.widget.recycler.decoration.GridSpacingItemDecoration;
import app.main.common.widget.recycler.decoration.LineItemDecoration;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class UIStore extends ToolbarActivity implements StoreView {
    /**
     * Created on the first showProgress(1) call, then reused and re-shown; hideLoading dismisses
     * it but keeps the reference.
     */
    public DialogFragment loading;
    public DiamondStoreAdapter mAdapter;
    public StorePresenter mPresenter;
    public RecyclerView mRecyclerView;
    public HeaderFooterAdapter<Object> mHeaderAdapter;
    /**
     * Built on the first showEmptyView call and re-shown under the same tag on later calls.
     */
    public DialogFragment mInitFailureDialog;
    public AutoLinkStyleTextView mPhoneText;
    public AutoLinkStyleTextView mBbmText;
    public PayInfoAdapter mPayInfoAdapter;
    public AutoLinkStyleTextView mFacebookText;
    public View mFooterView;
    public RecyclerView mPayTypeRecyclerView;
    public ContactResponse mContact;
    public AutoLinkStyleTextView mEmailText;
    /**
     * Handed to DiamondStoreAdapter in initViews; lookups and price updates read
     * mAdapter.getData() rather than this field.
     */
    public List<DiamondGPStoreListBean> mData = new ArrayList<>();
    /**
     * Replaced only when a store-list response carries a non-empty list, and read each time the
     * pay-type sheet is built.
     */
    public List<PayInfo> mPayInfos = new ArrayList<>();

    /**
     * Static forwarders take the activity as an argument and return its live fields, so callers
     * see and can change the same list and object instances.
     */
    public static List<DiamondGPStoreListBean> getData(UIStore store) {
        return store.mData;
    }

    public static StorePresenter getPresenter(UIStore store) {
        return store.mPresenter;
    }

    public static List getPayInfos(UIStore store) {
        return store.mPayInfos;
    }

    public static DialogFragment getInitFailureDialog(UIStore store) {
        return store.mInitFailureDialog;
    }

    public static ContactResponse getContact(UIStore store) {
        return store.mContact;
    }

    /**
     * Handles the UPI chooser result (request code 12345, started in payByUpi). RESULT_OK is parsed
     * and RESULT_CANCELED shows the cancel toast; the PayPal and Paytm pages (codes 1 and 2) are not
     * acted on. Any other result code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result with request code 12345 is handled only if it is RESULT_CANCELED; every
        // other pairing falls through silently.
        if (resultCode == RESULT_OK) {
            if (requestCode == 12345 && data != null) {
                Analytics.getInstance().onEvent("upi_purchase_back");
                String response = data.getStringExtra("response");
                // A null or empty response string counts as a failed payment.
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.show(R.string.store_pay_failed);
                } else {
                    Logger.d("UPI Response:" + response);
                    // The UPI app answers with "key=value" pairs joined by '&'
                    String[] pairs = response.split("&");
                    Map<String, String> map = new HashMap<>();
                    for (String pair : pairs) {
                        // A pair without '=' or with an empty value splits to length 1 and is
                        // dropped; "txnRef=AB=C" splits into three parts and stores only "AB". A
                        // repeated key keeps its last value.
                        String[] keyValue = pair.split("=");
                        if (keyValue.length > 1) {
                            map.put(keyValue[0], keyValue[1]);
                        }
                    }
                    // For "txnId=1&txnRef=T9&Status=OK" the map holds txnRef=T9, so the presenter
                    // receives "T9"; a response without txnRef shows the failure toast.
                    if (map.containsKey("txnRef")) {
                        String txnRef = map.get("txnRef");
                        // An empty value can still arrive, e.g. "txnRef==x" splits to ["txnRef",
                        // "", "x"].
                        if (TextUtils.isEmpty(txnRef)) {
                            ToastUtils.show(R.string.store_pay_failed);
                        } else {
                            mPresenter.payWithCode(txnRef);
                        }
                    } else {
                        ToastUtils.show(R.string.store_pay_failed);
                    }
                }
            }
        } else if (resultCode == RESULT_CANCELED && requestCode == 12345) {
            Analytics.getInstance().onEvent("upi_purchase_cancel");
            ToastUtils.show(R.string.payments_cancelled);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null until setPresenter runs, so both lifecycle forwards check for it.
        StorePresenter mPresenter = this.mPresenter;
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onError(String s) {
        // The loading dialog is closed before any message, and an empty or null message shows no
        // toast.
        hideLoading();
        if (!TextUtils.isEmpty(s)) {
            ToastUtils.showMessage(s);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StorePresenter mPresenter = this.mPresenter;
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void showProgress(int type) {
        // Only type 1 shows a dialog; the isAdded check keeps the same fragment from being shown
        // twice.
        if (type == 1) {
            DialogFragment loading = this.loading;
            if (loading == null) {
                this.loading = DialogHelper.showCancelableLoadingDialog(this, false);
            } else if (!loading.isAdded()) {
                loading.show(getSupportFragmentManager(), getLocalClassName());
            }
        }
    }

    @Override
    public void initViews() {
        setTitle(getString(R.string.activity_store_title));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // Two columns with 10 dp spacing between the product cells.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(DisplayUtils.dpToPx(10.0F)));
        mAdapter = new DiamondStoreAdapter(mData);
        // The grid's adapter is this wrapper, so the footer with contact links follows the
        // products and data changes must be notified through it.
        mHeaderAdapter = new HeaderFooterAdapter<>(mAdapter);
        // The four footer text views are kept in fields so showPayInfo(ContactResponse) and
        // showEmptyState can fill them later.
        mFooterView = LayoutInflater.from(this).inflate(R.layout.ctqlayout_wallet_footer, null);
        mPhoneText = (AutoLinkStyleTextView) mFooterView.findViewById(R.id.tv_custom_1);
        mFacebookText = (AutoLinkStyleTextView) mFooterView.findViewById(R.id.tv_custom_5);
        mEmailText = (AutoLinkStyleTextView) mFooterView.findViewById(R.id.tv_custom_2);
        mBbmText = (AutoLinkStyleTextView) mFooterView.findViewById(R.id.tv_custom_3);
        mHeaderAdapter.addFooterView(mFooterView);
        mRecyclerView.setAdapter(mHeaderAdapter);
        // The presenter is created right after this, so the adapter and footer views exist before
        // setPresenter starts loading.
        mAdapter.setListener(new StoreItemClickListener(this));
        // The presenter registers itself through setPresenter
        new StorePresenter(this, this);
    }

    @Override
    public void showLoading() {
        ToastUtils.show(R.string.payments_cancelled);
    }

    @Override
    public void showEmptyView() {
        // The message depends on the result of the Play services availability check.
        Analytics.getInstance().onEvent("gp_sdk_init_failed");
        String s = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) != 0
                ? getResources().getString(R.string.store_gppay_init_failure)
                : getResources().getString(R.string.store_gppay_init_failure3);
        DialogFragment fragment = mInitFailureDialog;
        if (fragment == null) {
            mInitFailureDialog = DialogHelper.showChoiceDialogWithTag(this, new DialogInterface.OnClickListener[]{new DismissDialogListener(this)},
                    new String[]{getResources().getString(android.R.string.ok)},
                    getResources().getString(R.string.dialog_title), s, true, "payInitFailureDialog");
        } else {
            fragment.show(getSupportFragmentManager(), "payInitFailureDialog");
        }
    }

    @Override
    public void showRetry() {
        // Shows the same loading dialog as showProgress(1).
        showProgress(1);
    }

    /**
     * Builds an explicit intent for the hard-coded conversation component with the number turned
     * into a jid; any exception from startActivity, such as the package being absent, opens that
     * package's store page instead.
     */
    public final void openWhatsApp(String s) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
        intent.putExtra("jid", s + "@s.whatsapp.net");
        try {
            startActivity(intent);
        } catch (Exception e) {
            AppInstallHelper.openInStore(this, "com.whatsapp");
        }
    }

    /**
     * The string goes to the primary clip as plain text with a fixed label.
     */
    public void copyToClipboard(Context context, String s) {
        ((ClipboardManager) context.getSystemService("clipboard"))
                .setPrimaryClip(ClipData.newPlainText("google play orderId", s));
    }

    @Override
    public void showMessage(String s) {
        // The dialog text is a fixed tip; s is not shown but is passed to DialogConfirmListener
        // for the OK button, while Cancel goes to DialogDismissListener.
        DialogHelper.showChoiceDialog(this, new DialogInterface.OnClickListener[]{new DialogConfirmListener(this, s), new DialogDismissListener(this)},
                new String[]{getString(android.R.string.ok), getString(android.R.string.cancel)},
                getString(R.string.tip), getString(R.string.pay_vertify_error_tip), true);
    }

    @Override
    public void showGoodsList(List<SkuDetails> list) {
        // Each SKU updates only the first bean whose pid matches; unmatched SKUs are ignored and
        // unmatched beans keep their placeholder gpPrice.
        Analytics.getInstance().onEvent("gp_update_price_success");
        for (SkuDetails sku : list) {
            for (DiamondGPStoreListBean bean : mAdapter.getData()) {
                if (TextUtils.equals(sku.getSku(), bean.pid)) {
                    bean.gpPrice = sku.getPrice();
                    bean.currency = sku.getPriceCurrencyCode();
                    double d = sku.getPriceAmountMicros();
                    // Price comes from micros: 99000000 micros gives 99.0, stored as "99.0".
                    bean.price = String.valueOf(d / 1E06);
                    break;
                }
            }
        }
        // Notified on the wrapper because it is the adapter attached to the grid.
        mHeaderAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        // Does nothing if no loading dialog was ever created.
        DialogFragment loading = this.loading;
        if (loading != null) {
            loading.dismiss();
        }
    }

    @Override
    public DiamondGPStoreListBean getStoreListBean(String s) {
        for (DiamondGPStoreListBean bean : mAdapter.getData()) {
            if (TextUtils.equals(bean.pid, s)) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public void showEmptyState() {
        // Fills only the email and phone lines with fixed values; the BBM and social lines are
        // left as they are.
        mEmailText.setText(getString(R.string.wallet_notice_3, "support@mail.example"));
        mEmailText.setDefaultTextValue("support@mail.example");
        mPhoneText.setText(getString(R.string.wallet_notice_2, "+910000000000"));
        mPhoneText.setDefaultTextValue("+910000000000");
    }

    public static void callShowPayTypeDialog(UIStore store, DiamondGPStoreListBean bean) {
        store.showPayTypeDialog(bean);
    }

    /**
     * With no contact data it asks the presenter to load products and opens nothing.
     */
    public final void openFacebook(ContactResponse response) {
        if (response == null) {
            mPresenter.loadProducts();
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        if (AppInstallHelper.isInstalled(this, "com.facebook.katana")) {
            PackageInfo info = null;
            try {
                // A lookup failure leaves info null, which falls back to the plain page URL
                // without pinning a package.
                info = getPackageManager().getPackageInfo("com.facebook.katana", 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (info != null) {
                // Newer Facebook apps open pages through the facewebmodal link
                if (info.versionCode >= 3002850) {
                    intent.setData(Uri.parse("fb://facewebmodal/f?href=" + response.facebook));
                } else {
                    intent.setData(Uri.parse("fb://page/" + response.facebookPageId));
                }
                intent.setPackage("com.facebook.katana");
            } else {
                intent.setData(Uri.parse(response.facebook));
            }
        } else {
            intent.setData(Uri.parse(response.facebook));
        }
        try {
            // Starting only when some activity resolves avoids an unhandled launch; if none
            // resolves nothing happens, and any throwable is swallowed.
            List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
            if (list != null && !list.isEmpty()) {
                startActivity(intent);
            }
        } catch (Throwable e) {}
    }

    /**
     * Lists pay options whose limit list contains the package pid; an option with a null or empty
     * limit list is never shown.
     */
    public final void showPayTypeDialog(DiamondGPStoreListBean bean) {
        Analytics.getInstance().onEvent("recharge_show_paytype_dialog");
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.cslayout_bottom_dialog_pay_info, null);
        mPayTypeRecyclerView = (RecyclerView) view.findViewById(R.id.premium_list);
        // Built fresh for each sheet, but the PayInfo objects are shared with mPayInfos, so the
        // bound label written here stays on them until the next sheet rewrites it.
        List<PayInfo> list = new ArrayList<>();
        for (PayInfo info : mPayInfos) {
            List<String> limit = info.limit;
            if (limit != null && limit.size() > 0 && info.limit.contains(bean.pid)) {
                int url_type = info.url_type;
                if (url_type == 3) {
                    // The flag is only ever set to true here, whenever a type-3 option is listed.
                    PrefsUtils.putBoolean("is_paytm", true);
                    // The label is base gold plus the sum of bonuses: gold 100, reward 10, channel
                    // reward 5 and bind reward 2 give "100+17".
                    info.bound = bean.gold + "+" + (bean.reward_gold + bean.paytm_reward_gold + bean.bind_reward);
                } else if (url_type == 2) {
                    info.bound = bean.gold + "+" + (bean.reward_gold + bean.paypal_reward_gold + bean.bind_reward);
                } else if (url_type == 0) {
                    // Type 0 is dropped when the in-app billing service is unavailable; types not
                    // handled here are listed with their bound unchanged.
                    if (!BillingProcessor.isIabServiceAvailable(getApplication())) {
                        continue;
                    }
                } else if (url_type == 4) {
                    info.bound = bean.gold + "+" + (bean.reward_gold + bean.upi_reward_gold + bean.bind_reward);
                }
                list.add(info);
            }
        }
        // A new adapter replaces the field each time the sheet is built.
        mPayInfoAdapter = new PayInfoAdapter(list);
        mPayTypeRecyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        // A one-pixel divider inset 16 dp on both sides, drawn only between rows.
        LineItemDecoration decoration = new LineItemDecoration(Color.parseColor("#362E45"),
                1, UIUtil.dip2px(this, 16.0),
                UIUtil.dip2px(this, 16.0));
        decoration.setShowFirstDivider(false);
        decoration.setShowLastDivider(false);
        mPayTypeRecyclerView.addItemDecoration(decoration);
        mPayTypeRecyclerView.setAdapter(mPayInfoAdapter);
        // The click listener gets the filtered list, so positions refer to the options shown
        // rather than to mPayInfos.
        mPayInfoAdapter.setOnItemClickListener(new PayTypeItemClickListener(this, list, dialog, bean));
        dialog.setContentView(view);
        dialog.show();
    }

    public static void callOpenWhatsApp(UIStore store, String s) {
        store.openWhatsApp(s);
    }

    public static void callOpenFacebook(UIStore store, ContactResponse response) {
        store.openFacebook(response);
    }

    @Override
    public void showPayInfo(ContactResponse response) {
        // The response must not be null; its phone is saved under "p_whatsapp" before any fallback
        // is applied.
        mContact = response;
        PrefsUtils.putString("p_whatsapp", response.phone);
        // Email, BBM and phone each fall back to a fixed value when empty, and the link value is
        // set to whichever text was used.
        if (!TextUtils.isEmpty(response.email)) {
            mEmailText.setText(getString(R.string.wallet_notice_3, response.email));
            mEmailText.setDefaultTextValue(response.email);
        } else {
            mEmailText.setText(getString(R.string.wallet_notice_3, "support@mail.example"));
            mEmailText.setDefaultTextValue("support@mail.example");
        }
        if (TextUtils.isEmpty(response.bbm)) {
            mBbmText.setText(getString(R.string.wallet_notice_4, "A1B2C3D4"));
            mBbmText.setDefaultTextValue("A1B2C3D4");
        } else {
            mBbmText.setText(getString(R.string.wallet_notice_4, response.bbm));
            mBbmText.setDefaultTextValue(response.bbm);
        }
        if (TextUtils.isEmpty(response.phone)) {
            mPhoneText.setText(getString(R.string.wallet_notice_2, "+910000000000"));
            mPhoneText.setDefaultTextValue("+910000000000");
        } else {
            mPhoneText.setText(getString(R.string.wallet_notice_2, response.phone));
            mPhoneText.setDefaultTextValue(response.phone);
        }
        // Click callbacks are attached after the texts are set; the phone and email listeners also
        // receive the response.
        mPhoneText.setOnClickCallBack(new PhoneLinkClickListener(this, response));
        // The social page has no fallback, so a null or empty value is shown as it is.
        mFacebookText.setText(getString(R.string.wallet_notice_5, mContact.facebook));
        mFacebookText.setDefaultTextValue(mContact.facebook);
        mFacebookText.setOnClickCallBack(new ActionClickListener(this));
        mEmailText.setOnClickCallBack(new EmailClickListener(this, response));
        mBbmText.setOnClickCallBack(new BbmLaunchListener(this));
    }

    @Override
    public void openUrl(String s) {
        // Opens the URL in a custom tab pinned to the browser package BrowserUtils returns.
        Analytics.getInstance().onEvent("paypal_open");
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setStartAnimations(this, R.anim.ckltop_to_bottom_out, R.anim.c6stop_to_bottom_in);
        builder.setExitAnimations(this, R.anim.cybottom_to_top_in, R.anim.csbottom_to_top_out);
        builder.enableUrlBarHiding();
        builder.setStartAnimations(this, R.anim.ckltop_to_bottom_out, R.anim.c6stop_to_bottom_in);
        builder.setExitAnimations(this, R.anim.cybottom_to_top_in, R.anim.csbottom_to_top_out);
        CustomTabsIntent intent = builder.build();
        String browserPackage = BrowserUtils.getBrowserPackage(this);
        // Without a browser package only a long toast is shown and nothing is started.
        if (TextUtils.isEmpty(browserPackage)) {
            ToastUtils.showLong(R.string.no_browser_tip);
            return;
        }
        intent.intent.setPackage(browserPackage);
        intent.intent.setFlags(1073741824);
        intent.intent.addFlags(67108864);
        intent.intent.setData(Uri.parse(s));
        intent.intent.setAction("android.intent.action.VIEW");
        // Started with request code 1, which onActivityResult receives.
        startActivityForResult(intent.intent, 1);
    }

    /**
     * gpPrice starts as "<currency>$<default_price>", e.g. "INR$99", until showGoodsList
     * replaces it.
     */
    @Override
    public void showPayInfo(DiamondGPStoreResponse response) {
        Analytics.getInstance().onEvent("gp_goods_init_success");
        for (DiamondGPStoreListBean bean : response.list) {
            bean.gpPrice = bean.currency + "$" + bean.default_price;
        }
        // The adapter now shows the new beans with placeholder prices; showGoodsList only updates
        // beans already in the adapter.
        mAdapter.update(response.list);
        List<PayInfo> mPayInfos = response.mPayInfos;
        // A null or empty list keeps the previous pay options.
        if (mPayInfos != null && mPayInfos.size() > 0) {
            this.mPayInfos.clear();
            this.mPayInfos.addAll(response.mPayInfos);
        }
    }

    @Override
    public void showPayInfo(UPIResponse response) {
        // Uri.Builder encodes each value; am gets ".00" appended, so "50" is sent as "50.00".
        Uri uri = Uri.parse("upi://pay").buildUpon().appendQueryParameter("pa", response.pa)
                .appendQueryParameter("pn", response.pn).appendQueryParameter("mc", response.mc)
                .appendQueryParameter("am", response.am + ".00").appendQueryParameter("cu", response.cu)
                .appendQueryParameter("tr", response.tr).appendQueryParameter("tn", response.tn).build();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(uri);
        // If no app can handle the link, nothing is started and no message is shown.
        Intent chooser = Intent.createChooser(intent, "Pay with...");
        if (chooser.resolveActivity(getPackageManager()) != null) {
            // The result returns to onActivityResult under request code 12345.
            startActivityForResult(chooser, 12345);
        }
    }

    @Override
    public void showPayInfo(PaytmResponse response) {
        Analytics.getInstance().onEvent("paytm_open");
        // The order id is stored before the page is written or opened.
        PrefsUtils.putString("ORDER_ID", response.ORDER_ID);
        // The payment form is written to a local page and opened in a custom tab
        File dir = new File(getFilesDir(), "pay");
        // The same file under files/pay is overwritten on every call.
        File page = new File(dir, "pay.html");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // getBytes() with no argument encodes with the platform default charset.
        FileUtils.writeBytes(page, response.toHtml().getBytes());
        // The authority must match the FileProvider declared in the app manifest, or getUriForFile
        // throws.
        Uri uriForFile = FileProvider.getUriForFile(this, "in.videocall.hara.FileProvider", page);
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.enableUrlBarHiding();
        builder.setStartAnimations(this, R.anim.ckltop_to_bottom_out, R.anim.c6stop_to_bottom_in);
        builder.setExitAnimations(this, R.anim.cybottom_to_top_in, R.anim.csbottom_to_top_out);
        CustomTabsIntent intent = builder.build();
        String browserPackage = BrowserUtils.getBrowserPackage(this);
        // Without a browser the page is still written and the order id saved, but nothing opens.
        if (TextUtils.isEmpty(browserPackage)) {
            ToastUtils.showLong(R.string.no_browser_tip);
            return;
        }
        intent.intent.setPackage(browserPackage);
        intent.intent.setFlags(1073741824);
        intent.intent.addFlags(67108864);
        intent.intent.setAction("android.intent.action.VIEW");
        intent.intent.setData(uriForFile);
        // Read access is granted to the browser before launch so it can open the content URI.
        grantUriPermission(browserPackage, uriForFile, 1);
        // Started with request code 2, which onActivityResult receives.
        startActivityForResult(intent.intent, 2);
    }

    @Override
    public void setPresenter(StorePresenterContract mPresenter) {
        // Only the first presenter is kept and it must be a StorePresenter; later calls are
        // ignored and start no loads.
        if (this.mPresenter == null) {
            this.mPresenter = (StorePresenter) mPresenter;
            this.mPresenter.loadProducts();
            this.mPresenter.loadStoreList();
        }
    }

    @Override
    public void showPayStatus(boolean success, String orderId, String sku, int gold) {
        // Applies the given gold as the new balance, clears the first-recharge flag, then tells
        // other screens through a GoldUpdateEvent.
        hideLoading();
        UserManager.getManager().setFirstRecharge(false);
        UserManager.getManager().setGold(gold);
        Analytics.getInstance().onEvent("gp_success");
        ToastUtils.show(R.string.store_pay_success);
        Analytics.logPurchase(this, success, orderId, sku);
        EventBus.getDefault().post(new GoldUpdateEvent(2, gold));
        // The flag moves from 0 to 1 only once; any other stored value is left unchanged.
        if (PrefsUtils.getInt("is_show_bind_dialog", 0) == 0) {
            PrefsUtils.putInt("is_show_bind_dialog", 1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.c9activity_store;
    }

    /**
     * Nothing is read from the bundle; setup happens in initViews and the presenter callbacks.
     */
    @Override
    public void initData(Bundle bundle) {}
}
