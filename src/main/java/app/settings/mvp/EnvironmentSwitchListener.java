/*
 * Reacts to an environment switch by running EnvironmentClearCacheTask. Once the task emits,
 * LogoutDoneConsumer tells the settings screen the user is logged out, and the subscription is
 * registered with the settings presenter.
 */
package app.settings.mvp;

import com.sun.common.ui.act.mvp.me.settings.UISettings;
import com.zenbetec.environmentswitcher.bean.EnvironmentBean;
import com.zenbetec.environmentswitcher.bean.ModuleBean;
import com.zenbetec.environmentswitcher.listener.OnEnvironmentChangeListener;

import app.net.rx.RxSchedulers;
import io.reactivex.Observable;

public class EnvironmentSwitchListener implements OnEnvironmentChangeListener {

    public final UISettings settings;

    public EnvironmentSwitchListener(UISettings settings) {
        this.settings = settings;
    }

    @Override
    public void onEnvironmentChanged(ModuleBean moduleBean, EnvironmentBean from, EnvironmentBean to) {
        // moduleBean, from and to are ignored, so every change triggers the same cleanup through
        // the presenter's disposables.
        UISettings.getPresenter(settings).addDisposable(Observable.create(new EnvironmentClearCacheTask(this))
                .compose(RxSchedulers.schedulers())
                .subscribe(new LogoutDoneConsumer(this)));
    }

}
