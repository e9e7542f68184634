package com.sun.common.ui.act;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.io.File;

import in.videocall.hara.R;

import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;
import app.ui.base.BaseActivity;
import app.ui.listener.AvatarUploadHandler;
import app.util.FileUtils;

/**
 * Shows the picture at the "image-path" extra and saves it as a new head. The saved file's local path
 * goes back in the "photo_url" extra with result code RESULT_UPLOADED (what UIInfoEdit waits for).
 */
public class UIAvatarUpload extends BaseActivity {
    public static final int RESULT_UPLOADED = 105;
    public static final int MSG_SUCCESS = 273;
    public static final int MSG_FAILURE = 546;

    public String imagePath;
    /**
     * RESULT_OK once the upload succeeded, RESULT_CANCELED before.
     */
    public int state = Activity.RESULT_CANCELED;
    public AvatarUploadHandler handler;
    public boolean uploading;

    public static void setState(UIAvatarUpload upload, int state) {
        upload.state = state;
    }

    public static int resultCodeOf(UIAvatarUpload upload) {
        return upload.state == Activity.RESULT_OK ? RESULT_UPLOADED : Activity.RESULT_CANCELED;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c9zactivity_avatar_upload);
        handler = new AvatarUploadHandler(this);
        imagePath = getIntent().getStringExtra("image-path");
        ImageView preview = findViewById(R.id.img_avatar_preview);
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(imagePath == null ? null : new File(imagePath));
        builder.imageView(preview);
        builder.skipMemoryCache(true);
        builder.diskCacheStrategy(1);
        ImageLoaderHolder.getInstance().load(this, builder.build());
        findViewById(R.id.btn_avatar_cancel).setOnClickListener(v -> {
            setResult(resultCodeOf(this));
            finish();
        });
        findViewById(R.id.btn_avatar_upload).setOnClickListener(v -> upload());
    }

    public final void upload() {
        if (uploading) {
            return;
        }
        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
            handler.sendEmptyMessage(MSG_FAILURE);
            return;
        }
        uploading = true;
        // Saved under its own name, since the next photo reuses the temp file; UIInfoEdit uploads it on submit.
        File saved = FileUtils.getAppCacheFile(this, "head_" + System.currentTimeMillis() + ".jpg");
        FileUtils.copyFile(imagePath, saved.getPath());
        handler.sendMessage(saved.exists() ? Message.obtain(handler, MSG_SUCCESS, saved.getPath())
                : handler.obtainMessage(MSG_FAILURE));
    }
}
