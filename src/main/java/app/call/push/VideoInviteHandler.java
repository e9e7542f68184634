/*
 * Handles incoming video-call requests. Requests more than 30 seconds old are counted as timeouts
 * and dropped. The rest are copied into a VChatMsg, shown on the calling-wait screen and stored as
 * the app's pending call. A countdown started with 2000 then hands the same VChatMsg to
 * MissedCallMessageSender, which notifies the user if a call is still pending when it fires.
 */
package app.call.push;

import com.sun.common.core.App;
import com.sun.common.model.VChatMsg;
import com.sun.common.ui.act.mvp.video.waiting.UICallingWait;

import app.im.handler.ImMessageHandler;
import com.app.sdk.im.message.base.ImMessage;
import im.message.VideoChatRequestMessage;
import app.util.gson.GsonUtils;
import app.client.core.account.manager.UserManager;
import app.analytics.Analytics;
import app.util.CountdownObservable;
import com.tools.log.Logger;

public class VideoInviteHandler implements ImMessageHandler {


    @Override
    public void handle(ImMessage message) {
        if (message instanceof VideoChatRequestMessage) {
            long now = System.currentTimeMillis() - UserManager.getManager().getTimestamp();
            VideoChatRequestMessage request = (VideoChatRequestMessage) message;
            // Unlike InviteHandler, request.timestamp is subtracted without scaling, so it is
            // compared directly with the millisecond value.
            long delay = now - request.timestamp;
            Logger.i("VideoChat", "video invite received delay=" + delay + " ms,data=" + GsonUtils.toJson(message));
            Analytics.getInstance().onEvent("video_chat_socket_receive_video");
            if (delay > 30000) {
                Analytics.getInstance().onEvent("video_chat_socket_receive_video_timeout");
                return;
            }

            VChatMsg msg = new VChatMsg();
            msg.aid = request.aid;
            msg.name = request.name;
            msg.type = request.callType;
            msg.cid = request.cid;
            msg.channel = request.channel;
            msg.speed = request.price;
            msg.isSelfCaller = false;
            msg.fromType = request.fromType;
            msg.timestamp = request.timestamp;
            msg.fakeCall = request.fakeCall;
            if (msg.fakeCall) {
                Analytics.getInstance().onEvent("receive_fake_call");
            }
            msg.svipFreeTime = request.svipFreeTime;

            UICallingWait.start4(App.getInstance(), msg, false);
            // Stored after the waiting screen starts and before the countdown begins, so
            // MissedCallMessageSender finds it unless a cancel clears it first.
            App.getInstance().setPendingChatMsg(msg);
            final long startTime = System.currentTimeMillis();

            CountdownObservable.countdown(2000).subscribe(new MissedCallMessageSender(this, startTime, msg));

        }
    }
}
