/*
 * Wallet screen that shows the gold balance and a three-column grid of gift packs under a header.
 * initData creates the presenter. setPresenter then checks the launch intent for a payment result
 * and requests the user's info and the gift list. Results come back through showPersonalInfo,
 * showGiftSystem and showPaySuccess. Later intents delivered to this activity go through
 * onNewIntent. onResume shows the balance stored in UserManager.
 */
package com.sun.common.ui.act.mvp.me.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.common.model.GiftSystemResponse;
import com.sun.common.model.PersonalInfoResponse;
import com.sun.common.ui.adapter.GiftPackAdapter;

import in.videocall.hara.R;

import org.greenrobot.eventbus.EventBus;

import app.analytics.Analytics;
import app.event.GoldUpdateEvent;
import app.client.core.account.manager.UserManager;
import app.main.common.ui.adapter.HeaderFooterAdapter;
import app.ui.base.ToolbarActivity;
import app.ui.widget.decoration.SpaceItemDecoration;
import app.util.DisplayUtils;
import app.util.PrefsUtils;
import app.util.ToastUtils;
import app.util.ViewUtils;
import app.wallet.presenter.WalletMissOrderClickListener;
import app.wallet.presenter.WalletPresenter;
import app.wallet.presenter.WalletPresenterImpl;
import app.wallet.presenter.WalletStoreClickListener;
import app.wallet.presenter.WalletView;

/**
 * 钱包 充值界面
 */

public class UIWallet extends ToolbarActivity implements WalletView {

    /**
     * Null until setPresenter runs, which is why onDestroy and onNewIntent check it first.
     */
    public WalletPresenter mPresenter;
    public TextView        txtWalletMoney;
    public GiftPackAdapter giftPackAdapter;
    public DialogFragment  loading;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu provides action_history, which onOptionsItemSelected handles by
        // opening UIMoneyDetail.
        getMenuInflater().inflate(R.menu.c6zmenu_history, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onError(String errorMsg) {
        hideLoading();
        // The loading dialog is hidden even when the message is empty. Only the toast is skipped.
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showToast(errorMsg);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mPresenter != null) {
            // Each new intent is checked for a payment result, in the same way setPresenter checks
            // the launch intent.
            mPresenter.handlePayResult(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_history) {
            startActivity(new Intent(this, UIMoneyDetail.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the gold value stored in UserManager each time the screen comes back to the front.
        ViewUtils.setText(txtWalletMoney, String.valueOf(UserManager.getManager().getGold()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.cqactivity_account_gold;
    }

    @Override
    public void initViews() {
        setTitle(getString(R.string.activity_account_title));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        txtWalletMoney = findViewById(R.id.txt_wallet_money);

        // The header is inflated without a parent and later added to the gift pack adapter as its
        // header view.
        View headerView = LayoutInflater.from(this).inflate(R.layout.czvactivity_account_header, null);
        ViewUtils.setVisibility(headerView.findViewById(R.id.gift_pack), View.VISIBLE);

        // From here on, txtWalletMoney points at the header's text view, so onResume and
        // showPersonalInfo write the balance there.
        txtWalletMoney = headerView.findViewById(R.id.txt_wallet_money);
        View txtSupStoreOne = headerView.findViewById(R.id.recharge);
        View txtMissOrder = headerView.findViewById(R.id.nav_miss_order);

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        // Three columns, with 8dp spacing added between items.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dpToPx(8.0F)));
        giftPackAdapter = new GiftPackAdapter();
        // The RecyclerView gets the HeaderFooterAdapter wrapper, while the header and gift data
        // are set on the inner giftPackAdapter.
        HeaderFooterAdapter mergeAdapter = new HeaderFooterAdapter<>(giftPackAdapter);
        giftPackAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(mergeAdapter);
        ViewUtils.setClickListener(txtSupStoreOne, new WalletStoreClickListener(this));
        ViewUtils.setClickListener(txtMissOrder, new WalletMissOrderClickListener(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Analytics.getInstance().onEvent("wallet_enter");
        new WalletPresenterImpl(this);
    }

    @Override
    public void setPresenter(WalletPresenter presenter) {
        mPresenter = presenter;
        if (mPresenter != null) {
            // The pay result is handled first, then the user info and gift list are requested.
            // showPersonalInfo later refreshes the balance.
            mPresenter.handlePayResult(getIntent());
            mPresenter.getMyInfo();
            mPresenter.loadGiftSystem();
        }
    }

    @Override
    public void showPaySuccess(int gold) {
        UserManager.getManager().setFirstRecharge(false);
        // The new gold is stored and then posted with event code 2, the same code showPersonalInfo
        // uses.
        UserManager.getManager().setGold(gold);
        EventBus.getDefault().post(new GoldUpdateEvent(2, gold));
        Analytics.getInstance().onEvent("paypal_pay_success");
        String orderId = PrefsUtils.getString2("currency", null);
        String userID = PrefsUtils.getString2("default_price", null);
        // The purchase is reported only when both stored preference values are present.
        if (orderId != null && userID != null) {
            Analytics.reportPurchase(this, false, orderId, userID);
        }
        ToastUtils.showToastResId(R.string.store_pay_success);
        // A stored 0 (also the default when the key is missing) becomes 1. Any other value is left
        // as it is.
        if (PrefsUtils.getInt("is_show_bind_dialog", 0) == 0) {
            PrefsUtils.putInt2("is_show_bind_dialog", 1);
        }
    }

    @Override
    public void showGiftSystem(GiftSystemResponse response) {
        // An empty list shows the empty view and leaves the adapter's current data untouched.
        // response.list must not be null.
        if (response.list.isEmpty()) {
            ViewUtils.setVisibility(findViewById(R.id.empty_view), View.VISIBLE);
        } else {
            ViewUtils.setVisibility(findViewById(R.id.empty_view), View.GONE);
            if (giftPackAdapter != null) {
                giftPackAdapter.setNewData(response.list);
            }
        }
    }

    @Override
    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    @Override
    public void showPersonalInfo(PersonalInfoResponse data) {
        hideLoading();
        // The server's gold value goes to the header text and the event bus. It is not stored in
        // UserManager, so onResume shows whatever UserManager holds.
        ViewUtils.setText(txtWalletMoney, String.valueOf(data.gold));
        EventBus.getDefault().post(new GoldUpdateEvent(2, data.gold));
    }
}
