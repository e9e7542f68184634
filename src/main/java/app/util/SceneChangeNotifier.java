/*
 * Posts a SceneChangeEvent when the user is logged in and the current call state differs from the
 * new scene. Otherwise only the debug log line is written.
 */
package app.util;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import app.event.SceneChangeEvent;
import app.client.core.account.manager.UserManager;
import com.tools.log.Logger;

public class SceneChangeNotifier {

    public static void onSceneChanged(int scene) {
        // The log runs before the check, so unchanged scenes are logged too.
        Logger.d(String.format(Locale.ENGLISH, "scene %d => %d", UserManager.getManager().getCallState(), scene));

        if (isSceneChanged(scene)) {
            EventBus.getDefault().post(new SceneChangeEvent(scene));
        }
    }


    private static boolean isSceneChanged(int scene) {
        return UserManager.getManager().isLoggedIn() && UserManager.getManager().getCallState() != scene;
    }
}
