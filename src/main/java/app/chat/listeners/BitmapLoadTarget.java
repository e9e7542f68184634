package app.chat.listeners;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sun.common.ui.act.mvp.msg.chat.UIChat;

import u411e.u350d.u1fa7.u3b22.u1fa7.u31f1_2;
import u411e.u350d.u1fa7.u3b22.u3897.u3897_2;

/**
 * 礼物数字图加载回调：把加载到的 bitmap 设到 numberAnimNumsX。
 */
public class BitmapLoadTarget extends u31f1_2<Bitmap> {
    public final UIChat uiChat;

    public BitmapLoadTarget(UIChat uiChat) {
        this.uiChat = uiChat;
    }

    @Override
    public void ᾧ(@NonNull Bitmap bitmap, @Nullable u3897_2<? super Bitmap> transition) {
        // Runs on a successful load; the transition is unused and the bitmap replaces whatever
        // numberAnimNumsX showed.
        uiChat.numberAnimNumsX.setImageBitmap(bitmap);
    }
}
