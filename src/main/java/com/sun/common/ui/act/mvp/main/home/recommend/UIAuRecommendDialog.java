/*
 * Shows a match-success dialog for one recommended user, read from the "name", "aid", "head" and
 * "callType" extras. It displays the name and a circle-cropped avatar with a default placeholder,
 * and runs a wave animation that is stopped on destroy. initData uses nameView, headView and
 * waveView, which initViews assigns, so initViews must have run first. The close, rematch and call
 * buttons go to separate listener classes. The call path goes through requestCallPermission, and
 * static getters expose aid and callType to code outside the class.
 */
package com.sun.common.ui.act.mvp.main.home.recommend;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.common.widgets.image.CircleImageView;
import com.sun.common.widgets.other.WaveView;

import in.videocall.hara.R;

import app.analytics.Analytics;
import app.startup.permission.PermissionList;
import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;
import app.recommend.dialog.click.AuCallClickListener;
import app.recommend.dialog.click.AuCloseClickListener;
import app.recommend.dialog.click.AuDismissClickListener;
import app.recommend.dialog.click.RecommendPermissionListener;
import app.ui.base.ToolbarActivity;
import app.client.core.account.manager.UserManager;
import app.util.DisplayUtils;
import app.util.PermissionUtils;

public class UIAuRecommendDialog extends ToolbarActivity {
    public CircleImageView headView;
    public TextView nameView;
    public WaveView waveView;
    public String head;
    public String name;
    public String aid;
    public int callType;

    @Override
    public int getLayoutId() {
        return R.layout.c8pau_layout_dialog_match_success;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        name = getIntent().getStringExtra("name");
        aid = getIntent().getStringExtra("aid");
        head = getIntent().getStringExtra("head");
        // callType falls back to 0 when the extra is absent.
        callType = getIntent().getIntExtra("callType", 0);

        nameView.setText(name);
        ImageLoaderHolder imageLoader = ImageLoaderHolder.getInstance();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(head);
        builder.circleCrop();
        builder.placeholder(UserManager.getDefaultHeader(null, 0));
        builder.imageView(headView);
        imageLoader.load(this, builder.build());
        // Started only after the views and data are set. The matching stop is in onDestroy.
        waveView.start();
    }

    @Override
    public void onBackPressed() {
        Analytics.getInstance().onEvent("match_user_recommend_dialog_back");
        // The result code 100 is set before finish, so the caller receives it when this activity
        // closes after a back press.
        setResult(100);
        finish();
    }

    @Override
    public void initViews() {
        Analytics.getInstance().onEvent("match_user_recommend_dialog_show");
        ImageView callIphone = (ImageView) findViewById(R.id.btn_call);
        ImageView ivClose = (ImageView) findViewById(R.id.btn_close);

        findViewById(R.id.btn_rematch).setOnClickListener(new AuDismissClickListener(this));
        headView = (CircleImageView) findViewById(R.id.head);
        waveView = (WaveView) findViewById(R.id.waveView);
        nameView = (TextView) findViewById(R.id.name);

        // The ring grows from a 50dp start radius to a 65dp maximum, a span of 15dp.
        waveView.setMaxRadius(DisplayUtils.dpToPx(65));
        waveView.setInitialRadius(DisplayUtils.dpToPx(50));
        ivClose.setOnClickListener(new AuCloseClickListener(this));
        callIphone.setOnClickListener(new AuCallClickListener(this));
    }

    /**
     * Static forwarder to the instance method, so code holding only the dialog reference can start
     * the permission request.
     */
    public static void requestCallPermission(UIAuRecommendDialog dialog, String aid, int callType, String name) {
        dialog.requestCallPermission(aid, callType, name);
    }

    /**
     * Requests CALL_PERMISSIONS as one group. The result goes to RecommendPermissionListener,
     * which is given this activity.
     */
    public final void requestCallPermission(String aid, int callType, String name) {
        PermissionUtils.requestPermissions(this, new RecommendPermissionListener(this), new String[][]{PermissionList.CALL_PERMISSIONS});
    }

    public static String getAid(UIAuRecommendDialog dialog) {
        return dialog.aid;
    }

    public static int getCallType(UIAuRecommendDialog dialog) {
        return dialog.callType;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // waveView is assigned only in initViews, so the guard covers a destroy that happens
        // before that ran.
        if (waveView != null) {
            waveView.stop();
        }
    }
}
