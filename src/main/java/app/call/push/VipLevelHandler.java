/*
 * On any system notification message, writes 2 to the is_show_bind_dialog preference. It then
 * posts the notification's type in a SysEvent and logs that type as the VIP level.
 */
package app.call.push;

import org.greenrobot.eventbus.EventBus;

import app.event.SysEvent;
import app.im.handler.ImMessageHandler;
import com.app.sdk.im.message.base.ImMessage;
import im.message.SysNotificationMessage;
import app.util.PrefsUtils;
import com.tools.log.Logger;

public class VipLevelHandler implements ImMessageHandler {
    @Override
    public void handle(ImMessage message) {
        if (message instanceof SysNotificationMessage) {
            // The preference is written for every system notification, whatever its type.
            PrefsUtils.putInt2("is_show_bind_dialog", 2);
            SysNotificationMessage sysNotificationMessage = (SysNotificationMessage) message;
            EventBus.getDefault().post(new SysEvent(sysNotificationMessage.type));
            Logger.i("vipLevel from IM =" + sysNotificationMessage.type);
        }
    }
}
