/*
 * Wraps a Context and a NotificationInfo and derives from the info what PushNotifier needs: the
 * numeric id from t, the tag from custom.aid, the texts and icon URL, and the RouteProvider that
 * builds the click Intent.
 */
package app.notify;

import android.content.Context;

import com.sun.common.model.NotificationInfo;

import app.intent.route.WalletRoute;
import app.intent.route.SignInRoute;
import app.intent.route.ChatRoute;
import app.intent.route.SettingsRoute;
import app.intent.route.MainRoute;
import app.intent.route.RouteProvider;

public class NotificationRequest {

    public Context context;
    public NotificationInfo info;

    public NotificationRequest(Context context, NotificationInfo info) {
        this.context = context;
        this.info = info;
    }

    public Context getContext() {
        return context;
    }

    public NotificationInfo getInfo() {
        return info;
    }

    /**
     * A null or non-numeric t gives -1, for example "abc" gives -1. That id routes to MainRoute
     * and is still used as-is for notify and for the PendingIntent request code.
     */
    public int getId() {
        try {
            return Integer.valueOf(info.t);
        }catch (NumberFormatException e){
           return -1;
        }
    }


    /**
     * Returns null when there is no custom block, and dispatchNotification then posts by id alone.
     */
    public String tag() {
        if (info.custom == null) {
            return null;
        }
        getId();
        return info.custom.aid;
    }

    public String getCustomAid() {
        if (info.custom == null) {
            return null;
        }
        return info.custom.aid;
    }

    public String getTitle() {
        return info.title;
    }

    /**
     * Several types share one route. MainRoute receives 0 plus the id for every type not listed,
     * including -1.
     */
    public RouteProvider getIntent() {
        switch (getId()) {
            case 1008:
                return new SignInRoute(context, info.data);
            case 500:
            case 501:
                return new WalletRoute(context, getId());
            case 1001:
            case 1002:
            case 3:
                return new ChatRoute(context, info, getId());
            case 1000:
                return new SettingsRoute(context, getId());
            case 1010:
                return new ChatRoute(context, info, getId());
            default:
                return new MainRoute(context, 0, getId());
        }
    }

    public String getIcon() {
        return info.icon;
    }

    public String body() {
        return info.body;
    }

    public boolean shouldVibrate() {
        return true;
    }
}
