/*
 * An RxJava Consumer that ignores the Long it receives and, on each emission, shows the stored
 * notification info through PushNotifier.showInfo with the stored context.
 */
package app.notify;

import android.content.Context;

import com.sun.common.model.NotificationInfo;

public final class NotificationAction implements io.reactivex.functions.Consumer<Long> {

    public final Context context;
    public final NotificationInfo info;

    public NotificationAction(Context context, NotificationInfo info) {
        this.context = context;
        this.info = info;
    }

    @Override
    public void accept(Long aLong) {
        PushNotifier.showInfo(context, info);
    }
}
