/*
 * Runs as the callback of the countdown that VideoInviteHandler starts for an incoming call. When
 * it fires while the app still holds a pending call, it shows a text notification naming the
 * caller and vibrates.
 */
package app.call.push;

import com.sun.common.core.App;
import com.sun.common.model.VChatMsg;

import in.videocall.hara.R;

import app.im.message.MessageType;
import im.message.ReceivedSingleChatMessage;
import app.notify.NotificationFactory;
import app.util.VibrateUtils;
import com.tools.log.Logger;
import io.reactivex.functions.Consumer;

public class MissedCallMessageSender implements Consumer<Long> {

    public final VideoInviteHandler handler;
    public final long startTime;
    public final VChatMsg msg;

    public MissedCallMessageSender(VideoInviteHandler handler, long startTime, VChatMsg msg) {
        this.handler = handler;
        this.startTime = startTime;
        this.msg = msg;
    }


    @Override
    public void accept(Long time) {
        // Logs how many milliseconds after the invite the countdown actually fired.
        Logger.log("time=" + (System.currentTimeMillis() - startTime));
        // Only the presence of a pending call is checked. CallStatusHandler clears it on a
        // matching cancel, and in that case no notification is shown.
        if ((App.getInstance().getPendingChatMsg() != null)) {
            ReceivedSingleChatMessage reply = new ReceivedSingleChatMessage();
            reply.aid = msg.aid;
            reply.name = msg.name;
            reply.msg = App.getInstance().getString(R.string.rec_video, msg.name);
            reply.msgContentType = MessageType.ContentType.TEXT.getMsgContentType(); //文本 消息
            NotificationFactory.sendMessageNotification(App.getInstance(), reply, 1002);
            VibrateUtils.vibratePattern(new long[]{1000, 500, 1000, 500}, false);
        }
    }
}
