/*
 * Screen for reporting a payment order that did not arrive: the user types an order number, picks
 * one of two payment-method rows and submits. initViews wires the two rows and the submit view to
 * listener objects that each receive this activity. The static accessors expose the presenter, the
 * selected tab index and the order-number field to any code holding an instance. updateSelection
 * keeps tabIndex and the two rows' selected state in step. The view callbacks report results by
 * toast and show or hide a single reusable loading dialog.
 */
package com.sun.common.ui.act.mvp.me.wallet.order;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.sun.common.model.PayOrderPatchResponse;

import in.videocall.hara.R;

import app.ui.dialog.DialogHelper;
import app.core.common.ui.act.mvp.wallet.order.missorder.ThrottledFirstClickListener;
import app.core.common.ui.act.mvp.wallet.order.missorder.PatchPayOrderPresenter;
import app.core.common.ui.act.mvp.wallet.order.missorder.MissOrderPresenter;
import app.core.common.ui.act.mvp.wallet.order.missorder.MissOrderView;
import app.core.common.ui.act.mvp.wallet.order.missorder.SubmitClickListener;
import app.core.common.ui.act.mvp.wallet.order.missorder.ThrottledSecondClickListener;
import app.ui.base.ToolbarActivity;
import app.util.PrefsUtils;
import app.util.ToastUtils;
import app.util.ViewUtils;

public class UIMissOrder extends ToolbarActivity implements MissOrderView {

    public EditText editOrderNum;
    public LinearLayout googleWalletLayout;
    public LinearLayout paypalLayout;
    public PatchPayOrderPresenter mPresenter;
    /**
     * Index of the chosen payment row, changed only by updateSelection; it starts at 0 while
     * initViews marks the first row selected.
     */
    public int tabIndex;
    /**
     * Loading dialog created on the first showLoading and kept afterwards, so later calls show the
     * same instance again.
     */
    public DialogFragment dialog;

    public static void applySelection(UIMissOrder order, int index, boolean isGoogle, boolean isPaypal) {
        order.updateSelection(index, isGoogle, isPaypal);
    }

    public static PatchPayOrderPresenter getPresenter(UIMissOrder order) {
        return order.mPresenter;
    }

    public static int getTabIndex(UIMissOrder order) {
        return order.tabIndex;
    }

    public static EditText getOrderNumInput(UIMissOrder order) {
        return order.editOrderNum;
    }

    @Override
    public int getLayoutId() {
        return R.layout.c86activity_miss_order;
    }

    @Override
    public void initViews() {
        setTitle(R.string.missing_order_report);
        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        editOrderNum = findViewById(R.id.et_order_num);
        googleWalletLayout = findViewById(R.id.ll_google_wallet);
        paypalLayout = findViewById(R.id.ll_paypal);
        // The second row is shown only when the stored "is_paytm" flag is true; a missing key
        // counts as false and hides the row.
        if (PrefsUtils.getBoolean("is_paytm",false)){
            ViewUtils.setVisibility(paypalLayout,View.VISIBLE);
        }else {
            ViewUtils.setVisibility(paypalLayout,View.GONE);
        }
        // Marks the first row selected without touching tabIndex, relying on its default of 0 to
        // match.
        googleWalletLayout.setSelected(true);
        googleWalletLayout.setOnClickListener(new ThrottledFirstClickListener(this));
        paypalLayout.setOnClickListener(new ThrottledSecondClickListener(this));
        findViewById(R.id.tv_inquire).setOnClickListener(new SubmitClickListener(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter object is not stored here; mPresenter is filled only when setPresenter is
        // called.
        new MissOrderPresenter(this);
    }

    @Override
    public void setPresenter(PatchPayOrderPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onPatchSuccess(PayOrderPatchResponse payOrderPatchResponse) {
        ToastUtils.showToastResId(R.string.patch_success);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        ToastUtils.showToast(errorMsg);
    }

    @Override
    public void showLoading() {
        if (null == dialog) {
            dialog = DialogHelper.showLoadingDialog(this, getResources().getString(R.string.dialog_loading_waiting));
        } else if (!dialog.isAdded()) {
            dialog.show(getSupportFragmentManager(), getLocalClassName());
        }
    }

    @Override
    public void hideLoading() {
        if (null != dialog) {
            // Dismisses but keeps the reference, so the next showLoading reuses this dialog
            // instead of creating one.
            dialog.dismiss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cxmenu_missing_order_report, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_desc) {
            DialogHelper.showQueryOrderDialog(this);
        }
        // Always falls through to the superclass, so it still receives every item, including
        // action_desc.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Callers pass both flags explicitly, so for example (1, false, true) records index 1 and
     * selects only the second row.
     */
    public final void updateSelection(int index, boolean isGoogle, boolean isPaypal) {
        tabIndex = index;
        googleWalletLayout.setSelected(isGoogle);
        paypalLayout.setSelected(isPaypal);
    }
}
