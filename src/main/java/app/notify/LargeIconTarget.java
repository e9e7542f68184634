/*
 * Receives the bitmap loaded for a notification's large icon, rebuilds the custom content view
 * with it through PushNotifier and posts it again under the request's tag and id, which replaces
 * the notification first shown with the launcher icon.
 */
package app.notify;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.sun.common.core.App;

import app.client.core.graphics.BitmapUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class LargeIconTarget extends SimpleTarget<Bitmap> {

    public final NotificationCompat.Builder builder;
    public final NotificationRequest info;

    public LargeIconTarget(NotificationCompat.Builder builder, NotificationRequest info) {
        this.builder = builder;
        this.info = info;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap e, @Nullable Transition<? super Bitmap> ignored) {
        Bitmap bitmap = BitmapUtils.toNotificationIcon(App.getInstance(), e);
        builder.setContent(PushNotifier.remoteViewsFor(info, bitmap));
        // Sound and vibrate flags from showStandard were set on the first Notification object, not
        // on this builder.
        builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
        PushNotifier.postNotification(info, builder.build());
    }
}
