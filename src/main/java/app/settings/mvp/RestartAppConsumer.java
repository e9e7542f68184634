/*
 * Restarts the app from UISplash once an Observable emits, whatever the Boolean value.
 */
package app.settings.mvp;

import android.content.Intent;

import com.sun.common.ui.act.UISplash;
import com.sun.common.ui.act.mvp.me.settings.UISettings;

import io.reactivex.functions.Consumer;

public class RestartAppConsumer implements Consumer<Boolean> {

    public final UISettings settings;

    public RestartAppConsumer(UISettings settings) {
        this.settings = settings;
    }

    @Override
    public void accept(Boolean result) {

        // The settings activity serves as the Context for the splash intent.
        Intent itSplash = new Intent(settings, UISplash.class);
        // 跳转到欢迎页
        itSplash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        settings.startActivity(itSplash);
        // Killing the current process after startActivity brings the splash up in a fresh process,
        // dropping the in-memory state; System.exit follows as a second shutdown call.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
