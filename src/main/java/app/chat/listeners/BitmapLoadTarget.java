/*
 * Glide target that takes a loaded bitmap and sets it on the numberAnimNumsX image view of the
 * held chat screen; only the success callback is overridden.
 */
package app.chat.listeners;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sun.common.ui.act.mvp.msg.chat.UIChat;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 礼物数字图加载回调：把加载到的 bitmap 设到 numberAnimNumsX。
 */
public class BitmapLoadTarget extends SimpleTarget<Bitmap> {
    /**
     * The chat screen is held by a strong reference for as long as this target is alive.
     */
    public final UIChat uiChat;

    public BitmapLoadTarget(UIChat uiChat) {
        this.uiChat = uiChat;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        uiChat.numberAnimNumsX.setImageBitmap(bitmap);
    }
}
