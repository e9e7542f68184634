/*
 * Filters match video-chat requests by age before posting them unchanged to the EventBus. Requests
 * older than 30 seconds are recorded in analytics as timeouts and dropped.
 */
package app.call.push;

import org.greenrobot.eventbus.EventBus;

import app.im.handler.ImMessageHandler;
import com.app.sdk.im.message.base.ImMessage;
import im.message.MatchVideoChatRequestMessage;
import app.util.gson.GsonUtils;
import app.client.core.account.manager.UserManager;
import app.analytics.Analytics;
import com.tools.log.Logger;

public class InviteHandler implements ImMessageHandler {


    @Override
    public void handle(ImMessage message) {
        if (message instanceof MatchVideoChatRequestMessage) {
            // now is the local clock minus the timestamp stored in UserManager, in milliseconds.
            long now = (System.currentTimeMillis() - UserManager.getManager().getTimestamp());
            MatchVideoChatRequestMessage msg = (MatchVideoChatRequestMessage) message;
            // The message timestamp is multiplied by 1000, which treats it as seconds. For
            // example, now 1,000,040,000 and timestamp 1,000,000 give a delay of 40,000 ms. That
            // exceeds 30,000, so the request is dropped.
            long delay = now - (msg.timestamp * 1000);
            Logger.d("VideoChat", "video invite received delay=" + delay + " ms,user="
                    + GsonUtils.toJson(msg));
            Analytics.getInstance().onEvent("au_socket_receive_recommend");
            if (delay > 30 * 1000) {
                Analytics.getInstance().onEvent("au_socket_receive_recommend_timeout");
                return;
            }
            EventBus.getDefault().post(msg);
        }
    }
}
