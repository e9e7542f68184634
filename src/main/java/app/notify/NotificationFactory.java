/*
 * Builds NotificationInfo objects for local events (a received chat message, a missed call and a
 * received gift) and passes each, wrapped in a NotificationRequest, to PushNotifier.routeAndShow
 * with silent set to false. The info's t field carries the numeric type, which decides routing,
 * the click target and the notification id. custom.aid becomes the notification tag, so a later
 * notification of the same type from the same peer replaces the earlier one.
 */
package app.notify;

import android.content.Context;
import android.text.TextUtils;

import com.sun.common.model.NotificationInfo;
import com.sun.common.model.ReceiveGiftPushModel;

import in.videocall.hara.R;

import im.message.ReceivedSingleChatMessage;
import app.im.message.MessageType;
import app.util.gson.GsonUtils;

public class NotificationFactory {

    public static void sendMessageNotification(Context context, ReceivedSingleChatMessage singleChatMessage, int pushType) {
        if (singleChatMessage == null) {
            return;
        }
        NotificationInfo info = new NotificationInfo();

        NotificationInfo.Custom custom = new NotificationInfo.Custom();
        custom.aid = singleChatMessage.aid;
        custom.name = singleChatMessage.name;
        custom.head = singleChatMessage.head;
        info.custom = custom;

        info.t = String.valueOf(pushType);
        // An empty or null sender name falls back to fixed literal text.
        info.title = TextUtils.isEmpty(singleChatMessage.name) ? "Test title" : singleChatMessage.name;

        // Text shows the message itself, and voice, image and video show a localized label. Any
        // other content type leaves body unset by this method.
        if(singleChatMessage.msgContentType == MessageType.ContentType.TEXT.getMsgContentType()){
            info.body = TextUtils.isEmpty(singleChatMessage.msg) ? "Test body" : singleChatMessage.msg;
        }else if(singleChatMessage.msgContentType == MessageType.ContentType.VOICE.getMsgContentType()){
            info.body = context.getString(R.string.voice);
        }else if(singleChatMessage.msgContentType == MessageType.ContentType.IMAGE.getMsgContentType()){
            info.body = context.getString(R.string.pic);
        }else if(singleChatMessage.msgContentType == MessageType.ContentType.VIDEO.getMsgContentType()){
            info.body = context.getString(R.string.bottom_tab_video);
        }
        info.icon = singleChatMessage.head;
        PushNotifier.routeAndShow(new NotificationRequest(context, info), false);
    }

    public static void sendMissedCall(Context context, String name, String head, String aid) {
        NotificationInfo info = new NotificationInfo();
        NotificationInfo.Custom custom = new NotificationInfo.Custom();
        custom.aid = aid;
        custom.name = name;
        custom.head = head;
        // Type 1001 routes a click to ChatRoute and makes buildRemoteViews show the missed-call
        // image. PushNotifier's call case passes head as null, so icon is empty and no large icon
        // loads.
        info.t = String.valueOf(1001);
        info.title = name;
        info.body = context.getResources().getString(R.string.noti_missed_calls_tips);
        info.icon = head;
        info.custom = custom;
        PushNotifier.routeAndShow(new NotificationRequest(context, info), false);
    }

    public static void sendGiftNotification(Context context, ReceiveGiftPushModel pushModel, int pushType) {
        NotificationInfo info = new NotificationInfo();
        NotificationInfo.Custom custom = new NotificationInfo.Custom();
        custom.name = pushModel.sendName;
        custom.head = pushModel.head; // 对方头像
        custom.aid = pushModel.sendId; // 对方aid
        info.t = String.valueOf(pushType);
        String giftTag= context.getResources().getString(R.string.room_recv_gift_title);
        info.title =giftTag;
        // A non-empty display name wins over gname. The body string is formatted with gift name,
        // count and sender name, in that order.
        String gName = TextUtils.isEmpty(pushModel.giftShowName) ? pushModel.gname : pushModel.giftShowName;
        info.body = context.getResources().getString(R.string.room_recv_gift_body,gName,String.valueOf(pushModel.number),pushModel.sendName);
        info.icon = pushModel.head;
        info.custom = custom;
        info.data = GsonUtils.toJson(pushModel);
        PushNotifier.routeAndShow(new NotificationRequest(context, info), false);
    }
}
