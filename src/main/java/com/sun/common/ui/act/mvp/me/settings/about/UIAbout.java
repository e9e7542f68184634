/*
 * Shows the about screen: a version line built from the app name, and three rows that each open
 * UIWeb with a localized title and a document address passed as the "title" and "url" extras.
 */
package com.sun.common.ui.act.mvp.me.settings.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sun.common.ui.act.UIWeb;

import in.videocall.hara.R;

import app.ui.base.ToolbarActivity;

public class UIAbout extends ToolbarActivity implements View.OnClickListener {

    public TextView versionText;

    @Override
    public int getLayoutId() {
        return R.layout.clactivity_about;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The version text is the app name followed by a fixed " V1.0.5" suffix. versionText is
        // only assigned in initViews, so this relies on initViews having run first.
        String data = getResources().getString(R.string.app_name) + " V1.0.5";
        versionText.setText(data);
    }

    @Override
    public void initViews() {
        setTitle(R.string.about_title);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.relative_about_privacy).setOnClickListener(this);
        findViewById(R.id.relative_about_agreement).setOnClickListener(this);
        findViewById(R.id.relative_about_comm).setOnClickListener(this);
        versionText = findViewById(R.id.txt_about_versionname);
    }

    @Override
    public void onClick(View v) {
        // Privacy policy is the default. The switch only overrides title and url for the agreement
        // and community rows, so a tap on the privacy row, or on any other view using this
        // listener, keeps these values.
        String url = "https://docs.example/privacy-policy";
        int title = R.string.about_privacy_policy;
        switch (v.getId()) {
            case R.id.relative_about_agreement:
                title = R.string.about_user_agreement;
                url = "https://docs.example/user-agreement";
                break;
            case R.id.relative_about_comm:
                title = R.string.about_community_convention;
                url = "https://docs.example/community-convention";
                break;
        }
        Intent intent = new Intent(UIAbout.this, UIWeb.class);
        intent.putExtra("title", getResources().getString(title));
        intent.putExtra("url", url);
        startActivity(intent);
    }

}
