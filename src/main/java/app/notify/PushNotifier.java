/*
 * Turns incoming push data and locally built NotificationInfo into system notifications. FCM data
 * goes through handlePayload, which reads fields with parseInfo and either sends one notification
 * straight on or hands several to NotificationAction one second apart. prepareAndShow fills empty
 * fields from custom, and routeAndShow either starts the incoming-call flow or calls showStandard.
 * showStandard posts at once with the launcher icon and then loads the remote icon, whose
 * LargeIconTarget reposts under the same tag and id. The static suppressedTags set is checked on
 * every path through routeAndShow and drops requests whose custom aid it holds.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.common.core.App;
import com.sun.common.model.NotificationInfo;
import com.sun.common.model.VChatMsg;
import com.sun.common.ui.act.mvp.video.waiting.UICallingWait;

import in.videocall.hara.R;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;
import app.util.DateFormatter;
import app.util.PrefsUtils;
import app.util.gson.GsonUtils;
import app.client.core.account.manager.UserManager;
import app.analytics.Analytics;
import com.tools.log.Logger;
import app.event.SysEvent;
import io.reactivex.Observable;

/**
 * FCM 通知入口：解析 data 消息为 NotificationInfo，按类型路由展示；
 * 另含通知栏展示 / 取消 / 抑制接口。
 */
public class PushNotifier {
    /**
     * Any parse or display error is logged and sent to Crashlytics and is not rethrown to the
     * caller.
     */
    public static void handleFcmMessage(Context context, RemoteMessage message) {
        try {
            handlePayload(context, new JSONObject(message.getData()));
        } catch (Exception e) {
            Logger.error(e);
            Crashlytics.logException(e);
        }
    }

    /** 单通知直接装配 custom；多通知逐条按递增秒数延迟展示. */
    public static void handlePayload(Context context, JSONObject jsonObject) throws JSONException {
        String pushType = jsonObject.optString("t", "-1");
        // getData() is a map of strings, so custom arrives as JSON text, and re-tokenizing it
        // tells an array from an object. A missing custom key throws JSONException, and any other
        // value type shows nothing.
        Object customObj = new JSONTokener(jsonObject.getString("custom")).nextValue();
        if (customObj instanceof JSONArray) {
            // 多个通知
            NotificationInfo.Custom[] customs = GsonUtils.fromJson(jsonObject.optString("custom"),
                    NotificationInfo.Custom[].class);
            int time = 0;
            for (NotificationInfo.Custom custom : customs) {
                NotificationInfo info = parseInfo(jsonObject, pushType);
                info.custom = custom;

                // The delay counter gives 0, 1, 2 and so on, in seconds. For example, three
                // customs are handed to NotificationAction at 0 s, 1 s and 2 s. The 1030 check
                // below is not applied in this branch.
                Observable.timer(time++, TimeUnit.SECONDS)
                        .subscribe(new NotificationAction(context, info));
            }
        } else if (customObj instanceof JSONObject) {
            //单个通知
            NotificationInfo info = parseInfo(jsonObject, pushType);
            // Type 1030 shows no notification. It stores a preference and posts a SysEvent
            // carrying custom's type field, or 0 when that field is absent.
            if (TextUtils.equals(pushType, String.valueOf(1030))) {
                //收到ip升级通知
                PrefsUtils.putInt2("is_show_bind_dialog", 2);
                int upIpLevel = ((JSONObject) customObj).optInt("type", 0);
                EventBus.getDefault().post(new SysEvent(upIpLevel));
                Logger.debug("ipLevel from fcm =" + upIpLevel);
            } else {
                info.custom = GsonUtils.fromJson(jsonObject.optString("custom"), NotificationInfo.Custom.class);
                prepareAndShow(context, info);
            }
        }
    }

    public static void showInfo(Context context, NotificationInfo info) {
        prepareAndShow(context, info);
    }

    /**
     * Fields that parseInfo read as empty strings count as empty here, so a push without title,
     * body or gicon takes them from custom.title, custom.body and custom.head.
     */
    public static void prepareAndShow(Context context, NotificationInfo info) {
        if (info.custom != null) {
            if (TextUtils.isEmpty(info.icon)) {
                info.icon = info.custom.head;
            }
            if (TextUtils.isEmpty(info.title)) {
                info.title = info.custom.title;
            }
            if (TextUtils.isEmpty(info.body)) {
                info.body = info.custom.body;
            }
        }
        NotificationRequest request = new NotificationRequest(context, info);
        routeAndShow(request, false);
    }

    /** 按类型路由：1003=视频通话来电 / 其它显示通知. */
    public static void routeAndShow(NotificationRequest request, boolean silent) {
        // Suppression is checked before anything else, including the call case, so a suppressed
        // aid gets neither a call screen nor a notification.
        if (request == null || suppressedTags.contains(request.getCustomAid())) {
            return;
        }
        // The event name holds the numeric id, for example "notify_push_1003", or "notify_push_-1"
        // when t is not a number.
        Analytics.getInstance().onEvent("notify_push_" + request.getId());
        switch (request.getId()) {
            case 1003:
                // 视频通话
                NotificationInfo info = request.getInfo();
                if (info != null) {
                    VChatMsg vm = new VChatMsg();
                    vm.cid = info.custom.cid;
                    vm.type = info.custom.callType;
                    vm.aid = info.custom.vid;
                    vm.name = info.custom.name;
                    vm.channel = info.custom.channel;
                    vm.isSelfCaller = false;
                    vm.fromType = 1;
                    // The push carries no time; its arrival time lets start4 take it as newer than
                    // the last call it opened.
                    vm.timestamp = System.currentTimeMillis();
                    Analytics.getInstance().onEvent("video_chat_fcm_receive_video_status_"
                            + UserManager.getManager().getUserStatus());
                    // A user status below 3 opens the calling screen. Otherwise a type 1001
                    // missed-call notification is built, which comes back through this method and
                    // is shown by showStandard.
                    if (UserManager.getManager().getUserStatus() < 3) {
                        Analytics.getInstance().onEvent("video_chat_fcm_receive_video");
                        UICallingWait.start4(App.getInstance(), vm, false);
                    } else {
                        // 发未接来电通知
                        NotificationFactory.sendMissedCall(request.getContext(), vm.name, null, vm.aid);
                    }
                }
                break;
            default:
                showStandard(request, silent);
        }
    }

    /** 展示带自定义 RemoteViews + 大图加载的标准通知. */
    public static void showStandard(NotificationRequest request, boolean silent) {
        // The launcher icon is decoded first so the notification can be shown at once, before any
        // remote icon loads.
        Bitmap largeIcon = BitmapFactory.decodeResource(request.getContext().getResources(), R.mipmap.ic_launcher);
        NotificationCompat.Builder builder = NotificationHelper.buildNotification(request, !silent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setGroupSummary(false).setGroup("group");
        }
        builder.setContent(buildRemoteViews(request, largeIcon));
        // The id is also the request code, so each type keeps its own PendingIntent.
        // FLAG_UPDATE_CURRENT makes a later notification of the same type replace the extras of
        // the earlier one.
        builder.setContentIntent(
                PendingIntent.getActivity(
                        request.getContext(),
                        request.getId(),
                        request.getIntent().getIntent(),
                        PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setSmallIcon(R.mipmap.csnotification_small_icon);
        // build notification
        Notification n = builder.build();
        if (!silent) {
            n.flags |= Notification.FLAG_SHOW_LIGHTS;
            n.defaults |= Notification.DEFAULT_SOUND;
            if (request.shouldVibrate()) {
                n.defaults |= Notification.DEFAULT_VIBRATE;
            } else {
                n.vibrate = null;
            }
        }
        // Posting before the icon load means a failed or absent icon still leaves a notification,
        // and a loaded icon later replaces it in place.
        dispatchNotification(request, n);
        loadLargeIcon(request, builder);
    }

    public static RemoteViews remoteViewsFor(NotificationRequest request, Bitmap largeIcon) {
        return buildRemoteViews(request, largeIcon);
    }

    public static RemoteViews buildRemoteViews(NotificationRequest request, Bitmap largeIcon) {
        RemoteViews remoteViews =
                new RemoteViews(request.getContext().getPackageName(), R.layout.c1notification_custom_remote);
        remoteViews.setTextViewText(R.id.txt_notification_title, request.getTitle());
        remoteViews.setTextViewText(R.id.txt_notification_content, request.body());
        // The time shown is when the view is built, so the LargeIconTarget repost updates it to
        // the load time.
        remoteViews.setTextViewText(R.id.txt_notification_time, DateFormatter.formatClock(System.currentTimeMillis()));
        if (largeIcon != null) {
            // set large icon if present
            remoteViews.setImageViewBitmap(R.id.img_notification_largeicon, largeIcon);
        } else {
            remoteViews.setImageViewResource(R.id.img_notification_largeicon, R.mipmap.ic_launcher);
        }
        // Text colours follow the notification theme. Any failure here is logged, and the view is
        // still returned with the layout's own colours.
        try {
            boolean isDarkTheme = NotificationHelper.isDarkTheme(request.getContext());
            remoteViews.setInt(R.id.txt_notification_title, "setTextColor", isDarkTheme ? 0xFFFFFFFF : 0xFF000000);
            remoteViews.setInt(R.id.txt_notification_time, "setTextColor", isDarkTheme ? 0xFFFFFFFF : 0xFF000000);
            remoteViews.setInt(R.id.txt_notification_content, "setTextColor", isDarkTheme ? 0xFF888888 : 0xFF000000);
        } catch (Throwable tr) {
            Logger.error(tr);
        }

        if (request.getId() == 1001) {
            remoteViews.setViewVisibility(R.id.img_notification_missedcall, View.VISIBLE);
        }
        return remoteViews;
    }

    public static void loadLargeIcon(NotificationRequest request, NotificationCompat.Builder builder) {
        // With no URL the launcher icon stays and no repost happens.
        if (TextUtils.isEmpty(request.getIcon())) {
            return;
        }
        ImageLoaderHolder loader = ImageLoaderHolder.getInstance();
        App app = App.getInstance();
        ImageRequest.Builder iconRequest = new ImageRequest.Builder();
        iconRequest.url(request.getIcon());
        iconRequest.asBitmap();
        iconRequest.target(new LargeIconTarget(builder, request));
        loader.load(app, iconRequest.build());
    }

    public static void dispatchNotification(NotificationRequest request, Notification notification) {
        NotificationManager nm =
                (NotificationManager) request.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        // With a tag, notifications are keyed by aid and id together. For example, chat type 3
        // from two peers shows two entries, while a second message from the same peer replaces the
        // first.
        if (TextUtils.isEmpty(request.tag())) {
            nm.notify(request.getId(), notification);
        } else {
            nm.notify(request.tag(), request.getId(), notification);
        }
    }

    public static void postNotification(NotificationRequest request, Notification notification) {
        dispatchNotification(request, notification);
    }

    @NonNull
    public static NotificationInfo parseInfo(JSONObject jsonObject, String pushType) {
        NotificationInfo info = new NotificationInfo();
        info.t = pushType;
        info.title = jsonObject.optString("title", "");
        info.body = jsonObject.optString("body", "");
        info.icon = jsonObject.optString("gicon", "");
        info.data = jsonObject.optString("data", "");
        return info;
    }

    public static void cancelAll(String tag, int[] ids) {
        for (int id : ids) {
            cancelNotification(tag, id);
        }
    }

    /**
     * A notification posted with a tag can only be removed with that same tag and id. An empty tag
     * matches those posted by id alone.
     */
    public static void cancelNotification(String tag, int id) {
        NotificationManager nm = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        if (TextUtils.isEmpty(tag)) {
            nm.cancel(id);
        } else {
            nm.cancel(tag, id);
        }
    }

    ///// 抑制相关 /////
    public static Set<String> suppressedTags = new HashSet<>();

    public static void suppressTag(String tag) {
        suppressedTags.add(tag);
    }

    public static void unsuppressTag(String tag) {
        suppressedTags.remove(tag);
    }
}
