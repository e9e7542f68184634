/*
 * Builds the Intent that opens UIChat from a notification, copying the notification's data and
 * custom sender fields into extras.
 */
package app.intent.route;

import android.content.Context;
import android.content.Intent;

import com.sun.common.model.NotificationInfo;
import com.sun.common.ui.act.mvp.msg.chat.UIChat;

public class ChatRoute extends BaseRoute implements RouteProvider {
    public final String TAG = ChatRoute.class.getName();
    public NotificationInfo info;

    public ChatRoute( Context context, NotificationInfo info, int notifiId) {
        super(context);
        this.info = info;
        setNotifiId(notifiId);
    }

    @Override
    public Intent getIntent() {
        // When there is no notification info, it falls back to the main screen.
        if (info == null) return getDefaultIntent();
        Intent chatIntent = createIntent(mContext,UIChat.class);
        // Each extra is added only when its source object exists. A notification without custom
        // data yields an intent with only "notifiId" and possibly "Data".
        if(info.data != null)
            chatIntent.putExtra("Data", info.data);

        if(info.custom != null){
            chatIntent.putExtra("aid", info.custom.aid);
            chatIntent.putExtra("name", info.custom.name);
            chatIntent.putExtra("head", info.custom.head);
            chatIntent.putExtra("body", info.custom.body);
        }

        return chatIntent;
    }
}
