/*
 * Shows a daily ranking screen: the header is filled from the signed-in user's stored name, avatar
 * and today's charge total, and the list itself is handed to a RankingChildFragment placed in the
 * fragmentGroup container. The base activity takes the layout from getLayoutId and then calls
 * initData to fill it.
 */
package com.sun.common.ui.act.mvp.rank.daily;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import in.videocall.hara.R;

import app.client.core.account.manager.UserManager;
import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;
import app.ui.base.ToolbarActivity;
import app.ranking.fragment.RankingChildFragment;
import app.ui.mvp.base.DailyRankView;
import app.util.ViewUtils;

public class UIDailyRank extends ToolbarActivity implements DailyRankView {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, UIDailyRank.class));
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.daily_ranking);
        // The action bar may be absent depending on the theme, hence the null check; the title
        // text is hidden while the up arrow stays visible.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        TextView nameText = findViewById(R.id.name);
        ViewUtils.setText(nameText, UserManager.getManager().getUserName());

        ImageView headImageView = findViewById(R.id.header);
        ImageLoaderHolder imageLoader = ImageLoaderHolder.getInstance();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(UserManager.getManager().getHeadUrl());
        // The avatar is circle-cropped, and the placeholder stays shown until the URL loads or if
        // it fails.
        builder.circleCrop();
        builder.placeholder(R.drawable.cuic_default_header);
        builder.imageView(headImageView);
        imageLoader.load(this, builder.build());

        TextView numText = findViewById(R.id.golds);
        // The numeric charge is turned into text with String.valueOf, so a zero total still shows
        // as 0.
        ViewUtils.setText(numText, String.valueOf(UserManager.getManager().getTodayCharge()));

        RankingChildFragment rankingFragment = RankingChildFragment.newInstance(1, "d", 2);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container instead of stacking a second list
        // on top of it.
        transaction.replace(R.id.fragmentGroup, rankingFragment);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.c5activity_daily_rank;
    }

    /**
     * This screen has no presenter; the ranking list fragment loads its own data.
     */
    @Override
    public void setPresenter(Object presenter) {
    }
}
