package com.sun.common.ui.act;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import in.videocall.hara.R;

import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;
import app.ui.base.BaseActivity;
import app.ui.listener.PhotoFinishClickListener;

/**
 * Full-screen view of the picture in the "URL" extra; a tap closes it with the reverse of the
 * opening scale animation.
 */
public class UIPhoto extends BaseActivity {
    public ImageView photoView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clfactivity_photo);
        photoView = findViewById(R.id.img_photo);
        photoView.setOnClickListener(new PhotoFinishClickListener(this));
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(getIntent().getStringExtra("URL"));
        builder.imageView(photoView);
        builder.fitCenter();
        builder.error(R.drawable.ctdhomepage_banner_default_holder);
        ImageLoaderHolder.getInstance().load(this, builder.build());
    }
}
