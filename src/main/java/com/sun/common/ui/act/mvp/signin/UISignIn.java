/*
 * Runs a daily check-in screen with a prize wheel, driven by a presenter through the SignInView
 * callbacks. Setting the presenter requests the sign-in status, and showSignInStatus then reloads
 * the check-in config. showCheckInConfig fills the day grid and starts one bitmap load per prize.
 * The listener classes count finished loads through the static accessors and build the wheel with
 * setupWheel. spin only asks the presenter for a prize once every prize image has loaded and spins
 * remain, and showPrizeWheel rotates the wheel to the returned prize. The VIP flag and the stored
 * layout style choose the layout and the wheel artwork.
 */
package com.sun.common.ui.act.mvp.signin;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.sun.common.model.CheckInConfigResponse;
import com.sun.common.model.PrizeWheelResponse;
import com.sun.common.ui.adapter.SignAdapter;
import com.sun.common.widgets.wheel.WheelSurfView;

import in.videocall.hara.R;

import java.util.ArrayList;
import java.util.List;

import app.client.core.account.manager.UserManager;
import app.analytics.Analytics;
import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;
import app.gift.bean.BaseBean;
import app.ui.base.ToolbarActivity;
import app.mvp.signin.DismissClickListener;
import app.mvp.signin.DrawableLoadListener;
import app.mvp.signin.FinishClickListener;
import app.mvp.signin.SignInContract;
import app.mvp.signin.SignInImageListener;
import app.mvp.signin.SignInPresenter;
import app.mvp.signin.SignInView;
import app.mvp.signin.WheelBitmapTarget;
import app.util.DisplayUtils;
import app.util.PrefsUtils;
import app.util.ToastUtils;
import app.ui.dialog.DialogHelper;

public class UISignIn extends ToolbarActivity implements SignInView {

    /**
     * Only set through setPresenter; the object built in initViews is not kept here.
     */
    public SignInContract presenter;

    public RecyclerView mRecyclerView;

    public TextView remainText;
    public TextView spinNumText;

    public WheelSurfView wheelSurfView;

    /**
     * Read once when the activity is created, so a VIP change during the screen's life does not
     * alter its layout or artwork.
     */
    public boolean isVip = UserManager.getManager().isVip();

    /**
     * Counts prize bitmaps delivered since loadPrizeImages last reset it to zero; spin compares it
     * with the prize list size.
     */
    public int loadedPrizeCount;

    public PrizeWheelResponse prizeResponse;
    public CheckInConfigResponse checkInConfig;

    public SignAdapter signAdapter;

    /**
     * Blocks a second prize request while one is in flight; showError clears it for spin failures.
     */
    public boolean spinning;

    // Accessors used by the sign-in listeners
    public static boolean setSpinning(UISignIn activity, boolean spinning) {
        activity.spinning = spinning;
        return spinning;
    }

    public static void initWheel(UISignIn activity) {
        activity.setupWheel();
    }

    public static int getLoadedPrizeCount(UISignIn activity) {
        return activity.loadedPrizeCount;
    }

    public static void performSpin(UISignIn activity) {
        activity.spin();
    }

    public static CheckInConfigResponse getCheckInConfig(UISignIn activity) {
        return activity.checkInConfig;
    }

    /**
     * Post-increment returns the old count: if three images had loaded, this returns 3 and leaves
     * the field at 4.
     */
    public static int incrementLoadedPrizeCount(UISignIn activity) {
        return activity.loadedPrizeCount++;
    }

    public static PrizeWheelResponse getPrizeResponse(UISignIn activity) {
        return activity.prizeResponse;
    }

    /**
     * The checks run in order: with no config it only reloads the config; then it stops if either
     * the config or the latest prize response reports no spins left.
     */
    public final void spin() {
        if (checkInConfig == null) {
            presenter.loadCheckInConfig();
            return;
        }

        if (checkInConfig.wheelCount <= 0) {
            ToastUtils.showToast(getString(R.string.see_you_tomorrow));
            return;
        }

        // The config count is not updated after a spin, so the count from the last prize response
        // is checked as well.
        if (prizeResponse != null && prizeResponse.wheelCount <= 0) {
            ToastUtils.showToast(getString(R.string.see_you_tomorrow));
            return;
        }

        // If any prize bitmap has not arrived yet, the wheel is incomplete and the spin is refused
        // with a network warning.
        if (checkInConfig.prizelist.size() != loadedPrizeCount) {
            ToastUtils.showToastResId(R.string.warning_no_network);
            return;
        }

        if (spinning) {
            return;
        }
        spinning = true;
        presenter.loadPrizeWheel();
        Analytics.getInstance().onEvent("prize");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter can still be null here if the screen is closed before setPresenter runs.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void initViews() {
        ImmersionBar.with(this).reset().init();
        findViewById(R.id.back).setOnClickListener(new FinishClickListener(this));
        findViewById(R.id.iv_sign_in_desc).setOnClickListener(new DismissClickListener(this));

        wheelSurfView = findViewById(R.id.wheelSurfView);
        remainText = findViewById(R.id.tv_remain);
        spinNumText = findViewById(R.id.spin_num);

        findViewById(R.id.ll_tomorrow);
        ImageView smallSpinView = findViewById(R.id.iv_small);
        smallSpinView.setImageResource(isVip ? R.drawable.cvgic_small_spin_gold : R.drawable.cpic_small_spin);

        mRecyclerView = findViewById(R.id.recyclerView);
        // Seven columns lay the sign-in days out one week per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        signAdapter = new SignAdapter(this, 8, isVip);
        mRecyclerView.setAdapter(signAdapter);

        wheelSurfView.setRotateListener(new SignInImageListener(this));
        new SignInPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutId() {
        // The stored layout style value 1 takes priority over the VIP layouts.
        if (PrefsUtils.getInt("sign_in_layout_style", 0) == 1) {
            return R.layout.activity_signin_christmas;
        } else if (isVip) {
            return R.layout.c2activity_signin_gold;
        } else {
            return R.layout.cvlactivity_signin;
        }
    }

    public final void loadPrizeImages() {
        // Reset before the loads begin, so a config reload counts its images again from zero.
        loadedPrizeCount = 0;
        for (int i = 0; i < checkInConfig.prizelist.size(); i++) {
            CheckInConfigResponse.WheelConfig wheelConfig = checkInConfig.prizelist.get(i);
            // The first prize maps to position 1 and the rest are numbered in reverse: with 8
            // prizes, index 1 gets 8, index 2 gets 7, and index 7 gets 2.
            int position = i == 0 ? 1 : checkInConfig.prizelist.size() + 1 - i;
            wheelConfig.position = position;

            ImageLoaderHolder imageLoader = ImageLoaderHolder.getInstance();
            ImageRequest.Builder builder = new ImageRequest.Builder();
            builder.url(wheelConfig.imageUrl);
            builder.asBitmap();
            builder.target(new WheelBitmapTarget(this, wheelConfig));
            builder.transition(new DrawableLoadListener(this));
            builder.diskCacheStrategy(3);
            imageLoader.load(this, builder.build());
        }
    }

    public final void setupWheel() {
        // Bitmaps and labels are collected in prize-list order, and each item's mBitmap is
        // expected to be set by its load target by now.
        List<Bitmap> mBitmaps = new ArrayList<>();
        ArrayList<String> mDeses = new ArrayList<>();
        for (int i = 0; i < checkInConfig.prizelist.size(); i++) {
            mBitmaps.add(checkInConfig.prizelist.get(i).mBitmap);
            mDeses.add(checkInConfig.prizelist.get(i).prize);
        }

        try {
            List<Bitmap> icons = WheelSurfView.createIcons(mBitmaps);

            Integer[] colors = new Integer[checkInConfig.bgColorList.size()];
            for (int i = 0; i < checkInConfig.bgColorList.size(); i++) {
                try {
                    // A bad colour string throws, and the outer catch then skips setConfig, so the
                    // wheel keeps its earlier config.
                    colors[i] = Color.parseColor(checkInConfig.bgColorList.get(i));
                } catch (Exception e) {
                    throw new RuntimeException("颜色值有误");
                }
            }

            // Falls back to white when the configured text colour is missing or unparseable.
            int textColor = Color.WHITE;
            try {
                textColor = Color.parseColor(checkInConfig.textColor);
            } catch (Exception e) {
                e.printStackTrace();
            }

            WheelSurfView.Config config;
            // Both branches set the same values; only the default style also sets the ring and
            // go-button images, in gold for VIP users.
            if (PrefsUtils.getInt("sign_in_layout_style", 0) == 1) {
                config = new WheelSurfView.Config();
                config.setmDeses(mDeses.toArray(new String[mDeses.size()]));
                config.setmIcons(icons);
                config.setmTypeNum(icons.size());
                config.setmColors(colors);
                config.setmMinTimes(6);
                config.setmVarTime(80);
                config.setmTextColor(textColor);
                config.setmTextSize(DisplayUtils.spToPx(16.0F));
            } else {
                config = new WheelSurfView.Config();
                config.setmDeses(mDeses.toArray(new String[mDeses.size()]));
                config.setmIcons(icons);
                config.setmTypeNum(icons.size());
                config.setmColors(colors);

                config.setmHuanImgRes(isVip ? R.drawable.c1kic_wheel_circle2_gold : R.drawable.cm8ic_wheel_circle2);
                config.setmGoImgRes(isVip ? R.drawable.clwic_wheel_go_gold : R.drawable.c8ric_wheel_go);
                config.setmMinTimes(6);
                config.setmVarTime(80);
                config.setmTextColor(textColor);
                config.setmTextSize(DisplayUtils.spToPx(16.0F));
            }
            wheelSurfView.setConfig(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCheckInConfig(CheckInConfigResponse checkInConfig) {
        this.checkInConfig = checkInConfig;
        signAdapter.setTotalDay(checkInConfig.totalDay);
        // The remaining-spins text is rendered through Html.fromHtml, so markup in the string
        // resource takes effect.
        remainText.setText(Html.fromHtml(getString(R.string.lucky_spin_remaining, checkInConfig.wheelCount)));

        // Gives the current day within the week: a totalDay of 9 gives 9 % 7 + 1 = 3.
        int day = checkInConfig.totalDay % 7 + 1;
        spinNumText.setText(getString(R.string.num_sign_today, day));
        loadPrizeImages();
    }

    @Override
    public void showPrizeWheel(PrizeWheelResponse responseBean) {
        Analytics.getInstance().onEvent("prize_" + responseBean.prize.replace(" ",""));
        // The wheel turns only if the returned prize id matches a configured item; with no match,
        // the gold and the count below are still updated.
        for (CheckInConfigResponse.WheelConfig wheelConfig : checkInConfig.prizelist) {
            if (responseBean.id == wheelConfig.id) {
                wheelSurfView.rotateToPosition(wheelConfig.position);
                break;
            }
        }

        UserManager.getManager().setGold(responseBean.gold);
        // Stored so that the next spin checks the latest remaining count.
        prizeResponse = responseBean;

        remainText.setText(Html.fromHtml(getString(R.string.lucky_spin_remaining, responseBean.wheelCount)));
    }

    @Override
    public void showSignInStatus(BaseBean responseBean) {
        presenter.loadCheckInConfig();
        PrizeWheelResponse prizeWheelResponse = new PrizeWheelResponse();
        prizeWheelResponse.prize = "sign";
        // A synthetic response with prize "sign" is passed to the same dialog used for wheel
        // prizes.
        DialogHelper.showPrizeWheelDialog(this, prizeWheelResponse, 0);
    }

    @Override
    public void showError(int type, int code, String description) {
        // For type 2 the spinning flag is cleared so the user can try again; the config is
        // reloaded unless the code is 6002.
        if (type == 2) {//prize spin error
            spinning = false;
            if (code != 6002) {
                presenter.loadCheckInConfig();
            }
        } else if (type == 0) {
            presenter.loadCheckInConfig();
        }
        // The message is shown in every case except type 0 with code 6001.
        if (code != 6001 || type != 0) {
            ToastUtils.showToast(description);
        }
    }

    @Override
    public void setPresenter(SignInContract presenter) {
        this.presenter = presenter;
        // Requests sign-in status as soon as the presenter arrives, which starts the whole loading
        // chain.
        this.presenter.loadSignInStatus();
    }

}
