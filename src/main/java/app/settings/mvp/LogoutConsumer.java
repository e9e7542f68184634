package app.settings.mvp;

import com.sun.common.ui.act.mvp.me.settings.UISettings;

import u31f1.u3bd2.u411e.u411e_2;

public class LogoutConsumer implements u411e_2<Boolean> {

    public final UISettings settings;

    public LogoutConsumer(UISettings settings) {
        this.settings = settings;
    }

    @Override
    public void accept(Boolean result) {
        // The result value is ignored; this only asks the settings screen's presenter to log out.
        UISettings.getPresenter(settings).logout();
    }

}
