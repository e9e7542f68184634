package app.launch;

import android.content.Context;

import app.chat.ChatManager;
import app.client.core.account.manager.UserManager;
import com.tools.log.Logger;

/**
 * Work done once the application has started (posted to the main looper by App): a logged-in
 * user's IM connection is opened.
 */
public class AppStarter {

    public static void startApp(Context context) {
        if (UserManager.getManager().isLoggedIn()) {
            Logger.i("App", "start: connect im");
            ChatManager.getInstance().init(context);
        }
    }
}
