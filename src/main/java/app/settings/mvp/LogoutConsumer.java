package app.settings.mvp;

import com.sun.common.ui.act.mvp.me.settings.UISettings;

import io.reactivex.functions.Consumer;

/**
 * Rx consumer that ignores the emitted value and asks the settings screen's presenter to log out,
 * so a logout follows whatever Observable it subscribes to.
 */
public class LogoutConsumer implements Consumer<Boolean> {

    public final UISettings settings;

    public LogoutConsumer(UISettings settings) {
        this.settings = settings;
    }

    @Override
    public void accept(Boolean result) {
        // result is not read, so a false emission still triggers logout.
        UISettings.getPresenter(settings).logout();
    }

}
